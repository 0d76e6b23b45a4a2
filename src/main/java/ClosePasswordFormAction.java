final class ClosePasswordFormAction implements Action {
	private final Panel screen;

	ClosePasswordFormAction(ContactListScreen owner, Panel screen) {
		this.screen = screen;
	}

	public final void perform() {
		MainCanvas.getInstance().removeScreen(screen);
		MainCanvas.getInstance().afterClose();
	}
}
