/** Chat rooms (service 1000). */
public final class RoomHandler extends BaseHandler {
	private final CommandListener2 listener;

	RoomHandler(CommandListener2 listener) {
		this.listener = listener;
	}

	protected final void dispatch(Message msg, int command) {
		switch (command) {
		case 1005:
			// a line of a room: room, sender, text
			String room = PacketWriter.readString(msg);
			String sender = PacketWriter.readString(msg);
			// The pair is sender then text. The sender is read first, as the packet carries it.
			listener.onRoomLine(room, new String[] { sender, PacketWriter.readString(msg) });
			break;
		case 1000:
			// a room joined: room, int n, the n members
			room = PacketWriter.readString(msg);
			// The count comes from the packet. A count of 0 gives an empty array, and a negative
			// one throws NegativeArraySizeException.
			String[] members = new String[PacketWriter.readInt(msg)];
			for (int i = 0; i < members.length; i++)
				members[i] = PacketWriter.readString(msg);
			listener.onRoomJoined(room, members);
			break;
		case 1002:
			// a new room: choose the contacts to invite; room, title
			room = PacketWriter.readString(msg);
			// The room is read before the title.
			listener.onRoomCreated(room, PacketWriter.readString(msg));
			break;
		case 1004:
			// an invitation to a room: room, from
			room = PacketWriter.readString(msg);
			listener.onRoomInvitation(room, PacketWriter.readString(msg));
			break;
		default:
			// Other commands of the service are ignored.
			break;
		}
	}
}
