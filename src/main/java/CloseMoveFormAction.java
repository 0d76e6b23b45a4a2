final class CloseMoveFormAction implements Action {
	private final Panel screen;

	CloseMoveFormAction(ContactListScreen owner, Panel screen) {
		this.screen = screen;
	}

	public final void perform() {
		MainCanvas.getInstance().removeScreen(screen);
		MainCanvas.getInstance().afterClose();
	}
}
