/** The Caro service (25): the room's players and turn, the moves, notices and invitations. */
public final class CaroHandler extends BaseHandler {
	private final CommandListener2 listener;

	CaroHandler(CommandListener2 listener) {
		this.listener = listener;
	}

	/**
	 * Commands not listed are ignored, with the rest of the message left unread.
	 */
	protected final void dispatch(Message msg, int command) {
		String room;
		switch (command) {
		case 1120:
			// the room; its players (host first), whose turn ("" none), milliseconds left of the turn
			room = PacketWriter.readString(msg);
			// The player count is one byte read before the names.
			String[] names = new String[msg.buffer().readByte()];
			for (int i = 0; i < names.length; i++) {
				names[i] = PacketWriter.readString(msg);
			}
			String turn = PacketWriter.readString(msg);
			listener.onCaroRoom(room, names, turn, PacketWriter.readInt(msg));
			break;
		case 1121:
			// the room; a stone: column, row, stone (1 host, 2 guest); then whose turn and milliseconds left
			room = PacketWriter.readString(msg);
			// Slots 0 to 2 take column, row and stone; slot 3 takes the milliseconds, which follow
			// the next player's name.
			int[] move = new int[4];
			for (int i = 0; i < 3; i++) {
				move[i] = PacketWriter.readInt(msg);
			}
			String next = PacketWriter.readString(msg);
			move[3] = PacketWriter.readInt(msg);
			// The next player goes in a one-element array; the last two arguments are always null
			// here.
			listener.onCaroMove(room, new String[] { next }, move, null, null);
			break;
		case 1123:
			// a notice or a chat line of the room
			room = PacketWriter.readString(msg);
			listener.onTableMessage(room, PacketWriter.readString(msg));
			break;
		case 1124:
			// an invitation to a new room, from its host
			room = PacketWriter.readString(msg);
			listener.onCaroInvitation(new String[] { PacketWriter.readString(msg) }, room, null, null);
			break;
		default:
			break;
		}
	}
}
