final class CloseAddFormAction implements Action {
	private final Screen screen;

	CloseAddFormAction(ContactListScreen owner, Screen screen) {
		this.screen = screen;
	}

	public final void perform() {
		App.getInstance().removeScreen(screen);
		App.getInstance().afterClose();
	}
}
