final class DeleteEntryAction implements Action {
	private ContactListScreen owner;

	DeleteEntryAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		ListEntry listing;
		if ((listing = owner.contactList.getSelectedEntry()) == null)
			return;
		if (listing.type == 0) {
			if (listing.state == 3)
				return;
			owner.contactList.getSelectedGroup();
			String s = listing.name;
			Packet packet = new Packet(1020, 1002);
			Group.writeString(s, packet);
			PacketSender.send(packet);
			MainCanvas.instance.showStatus(Texts.waitMessage());
			return;
		}
		GroupList groupList = owner.contactList.getGroups();
		String s1 = listing.name;
		// only a group that exists and has no members can be deleted
		boolean empty = false;
		for (int i = groupList.groups.size() - 1; i >= 0; i--) {
			Group group;
			if ((group = (Group) groupList.groups.elementAt(i)).getName().equals(s1)) {
				empty = group.members.size() == 0;
				break;
			}
		}
		if (empty) {
			String s2 = listing.name;
			Packet packet = new Packet(13, 2);
			Group.writeString(s2, packet);
			PacketSender.send(packet);
			MainCanvas.getInstance().contactScreen.contactList.removeGroup(listing.name);
			MainCanvas.getInstance().showNotice(Texts.groupDeletedMessage());
			return;
		}
		MainCanvas.getInstance().showNotice(Texts.groupNotEmptyError());
	}
}
