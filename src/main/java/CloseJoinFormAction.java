final class CloseJoinFormAction implements Action {
	private final Screen screen;

	CloseJoinFormAction(ContactListScreen owner, Screen screen) {
		this.screen = screen;
	}

	public final void perform() {
		App.getInstance().removeScreen(screen);
		App.getInstance().afterClose();
	}
}
