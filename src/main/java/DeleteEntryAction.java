/**
 * Deletes the selected row. A contact row (type 0) is sent to the server by name unless its status
 * is 3. A group row is deleted only if it exists and has no members; it is then removed from the
 * view at once and a confirmation is shown.
 */
final class DeleteEntryAction implements Action {
	private ContactListScreen owner;

	DeleteEntryAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		Listing listing;
		if ((listing = owner.contactList.getSelectedRow()) == null)
			return;
		if (listing.type == 0) {
			if (listing.status == 3)
				return;
			owner.contactList.getSelectedGroup();
			String s = listing.name;
			Message packet = new Message(1020, 1002);
			PacketWriter.writeString(s, packet);
			PacketSender.send(packet);
			App.instance.showWait(Strings.waitMessage());
			return;
		}
		ResourceMap groupList = owner.contactList.getContactList();
		String s1 = listing.name;
		// only a group that exists and has no members can be deleted
		boolean empty = false;
		// Scans from the last group and stops at the first name match. A name with no match leaves
		// empty false and gets the not-empty message.
		for (int i = groupList.groups.size() - 1; i >= 0; i--) {
			PacketWriter group;
			if ((group = (PacketWriter) groupList.groups.elementAt(i)).getName().equals(s1)) {
				empty = group.contacts.size() == 0;
				break;
			}
		}
		if (empty) {
			String s2 = listing.name;
			Message packet = new Message(13, 2);
			PacketWriter.writeString(s2, packet);
			PacketSender.send(packet);
			App.getInstance().mainScreen.contactList.removeGroup(listing.name);
			App.getInstance().showMessage(Strings.groupDeletedMessage());
			return;
		}
		App.getInstance().showMessage(Strings.groupNotEmptyError());
	}
}
