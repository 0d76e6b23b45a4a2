/**
 * Renames a group from the rename dialog. Blank input is ignored. A name already in the list shows
 * an error and keeps the dialog open. Otherwise the old and new names are sent, the dialog is
 * closed and the wait message is shown.
 */
final class RenameGroupAction implements Action {
	private ContactListScreen owner;
	private final MenuScreen dialog;
	private final String target;

	RenameGroupAction(ContactListScreen owner, MenuScreen dialog, String target) {
		this.owner = owner;
		this.dialog = dialog;
		this.target = target;
	}

	public final void perform() {
		App.clearKeys();
		String s;
		if ((s = dialog.list.getText().trim()).equals(""))
			return;
		if (owner.contactList.hasGroup(s)) {
			App.getInstance().showMessage(Strings.groupExistsError());
			return;
		}
		String oldName = target;
		Message packet = new Message(1022, 1002);
		PacketWriter.writeString(oldName, packet);
		PacketWriter.writeString(s, packet);
		PacketSender.send(packet);
		App.getInstance().removeScreen(dialog);
		App.getInstance().redraw();
		App.getInstance().showWait(Strings.waitMessage());
	}
}
