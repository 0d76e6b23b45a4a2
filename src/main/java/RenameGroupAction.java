final class RenameGroupAction implements Action {
	private ContactListScreen owner;
	private final InputDialog dialog;
	private final String target;

	RenameGroupAction(ContactListScreen owner, InputDialog dialog, String target) {
		this.owner = owner;
		this.dialog = dialog;
		this.target = target;
	}

	public final void perform() {
		DeviceInfo.clearKeys();
		String s;
		if ((s = dialog.list.getText().trim()).equals(""))
			return;
		if (owner.contactList.hasGroup(s)) {
			MainCanvas.getInstance().showNotice(Texts.groupExistsError());
			return;
		}
		String oldName = target;
		Packet packet = new Packet(1022, 1002);
		Group.writeString(oldName, packet);
		Group.writeString(s, packet);
		PacketSender.send(packet);
		MainCanvas.getInstance().removeScreen(dialog);
		MainCanvas.getInstance().afterClose();
		MainCanvas.getInstance().showStatus(Texts.waitMessage());
	}
}
