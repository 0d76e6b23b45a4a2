final class CloseGroupFormAction implements Action {
	private final Panel owner;

	CloseGroupFormAction(ContactListScreen chatscreen, Panel owner) {
		this.owner = owner;
	}

	public final void perform() {
		MainCanvas.getInstance().removeScreen(owner);
		MainCanvas.getInstance().afterClose();
	}
}
