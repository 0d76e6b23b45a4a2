final class CancelAction implements Action {
	private SelectScreen screen;

	CancelAction(SelectScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		App.getInstance().closeSelectScreen();
		Alerts.show(this.screen.userName);
	}
}
