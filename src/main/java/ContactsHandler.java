/** The contact-list service (1002): the answers to the edits of the list, friend requests, block and unblock. */
public final class ContactsHandler extends BaseHandler {
	private final CommandListener2 listener;

	ContactsHandler(CommandListener2 listener) {
		this.listener = listener;
	}

	/**
	 * Each case reads its fields in wire order, the id before the value. An unknown command is
	 * dropped without reading its payload.
	 */
	protected final void dispatch(Message msg, int command) {
		String id;
		switch (command) {
		case 1019:
			// a friend request from id
			listener.onFriendRequest(PacketWriter.readString(msg));
			break;
		case 1020:
			// id removed from the list
			listener.onContactDeleted(PacketWriter.readString(msg));
			break;
		case 1021:
			// id moved to a group
			id = PacketWriter.readString(msg);
			listener.onContactMoved(id, PacketWriter.readString(msg));
			break;
		case 1022:
			// group renamed: old name, new name
			id = PacketWriter.readString(msg);
			listener.onGroupRenamed(id, PacketWriter.readString(msg));
			break;
		case 1024:
			// the admin option: id, blocked or not
			id = PacketWriter.readString(msg);
			// The blocked flag comes second on the wire. It is read after id by Java's
			// left-to-right argument evaluation.
			listener.onAdminOption(id, PacketWriter.readBoolean(msg), "");
			break;
		case 1105:
			// the notices of the special contact (the answer to Alerts.requestSpecialNotices)
			listener.onSpecialContactNotices(PacketWriter.readString(msg));
			break;
		case 1106:
			// the add-by-ID form (the answer to a status-6 row)
			listener.onAddContactForm();
			break;
		default:
			break;
		}
	}

	// a whole list (MessengerHandler 63): int groups; each: name, int state, int n, n contacts
	static ResourceMap readList(Message msg) {
		ResourceMap map = new ResourceMap();
		for (int i = PacketWriter.readInt(msg); i > 0; i--) {
			PacketWriter group = new PacketWriter(PacketWriter.readString(msg));
			group.state = PacketWriter.readInt(msg);
			for (int j = PacketWriter.readInt(msg); j > 0; j--)
				group.addContact(readContact(msg));
			map.addGroup(group);
		}
		return map;
	}

	// id, alias, status, message, colour, avatar, target, vip, level, score, coins, three badge counts, trend, title
	static ColumnDef readContact(Message msg) {
		// This field order is the wire order, shared with MessengerHandler 22. The avatar is a
		// count then that many ints: 3, 7, 1, 4 gives {7, 1, 4}. A negative count throws, and
		// PacketSender.handOn drops the packet.
		String id = PacketWriter.readString(msg);
		String alias = PacketWriter.readString(msg);
		int status = PacketWriter.readInt(msg);
		String message = PacketWriter.readString(msg);
		int color = PacketWriter.readInt(msg);
		int[] avatar = new int[PacketWriter.readInt(msg)];
		for (int i = 0; i < avatar.length; i++)
			avatar[i] = PacketWriter.readInt(msg);
		ColumnDef contact = new ColumnDef(id, alias, status, message, avatar, color, 0);
		contact.target = PacketWriter.readString(msg);
		contact.vip = PacketWriter.readInt(msg);
		contact.level = PacketWriter.readInt(msg);
		contact.score = PacketWriter.readInt(msg);
		contact.coins = PacketWriter.readInt(msg);
		contact.firstBadges = PacketWriter.readInt(msg);
		contact.secondBadges = PacketWriter.readInt(msg);
		contact.thirdBadges = PacketWriter.readInt(msg);
		contact.trend = PacketWriter.readInt(msg);
		contact.title = PacketWriter.readString(msg);
		return contact;
	}
}
