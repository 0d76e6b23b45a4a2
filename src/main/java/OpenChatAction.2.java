final class OpenChatAction implements Action {
	private ContactListScreen owner;
	private final InputDialog dialog;

	OpenChatAction(ContactListScreen owner, InputDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public final void perform() {
		String s;
		DeviceInfo.clearKeys();
		if ((s = dialog.list.getText().trim()).equals(""))
			return;
		MainCanvas.getInstance().removeScreen(dialog);
		owner.openContact(s, 0);
	}
}
