final class CloseStatusFormAction implements Action {
	private final Panel screen;

	CloseStatusFormAction(ContactListScreen owner, Panel screen) {
		this.screen = screen;
	}

	public final void perform() {
		MainCanvas.getInstance().removeScreen(screen);
		MainCanvas.getInstance().afterClose();
	}
}
