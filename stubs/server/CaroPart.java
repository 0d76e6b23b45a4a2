import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Caro rooms of the stand-in server (service 25). A player invites another by ID from the games page (1101 [id]):
 * the host's phone opens the room's board, the other's asks (1124 [room, host]); once accepted (1108 [room, yes]),
 * the host plays first, each turn lasting 30 seconds. The server keeps the board: a move in turn on a free cell
 * (1098 [room, col, row], 1113 when the phone saw a win) goes to both (1121); five stones in a row or more win. So
 * does the other player's turn running out (1110 [room, int], from the phone whose turn it was) or the other
 * leaving the room (1102 [room]). A chat line (1104 [room, text]) goes to both as a notice (1123 [room, text]).
 * Once a game is over, the host's option on the other player (1100 [room, name]) invites that player to a new room.
 * Also puts the games page.
 */
final class CaroPart extends ServerPart {
	private static final int TURN_MILLIS = 30000;
	private final Hashtable rooms = new Hashtable();
	private int roomsMade;

	private static final class Room {
		final String id, host, guest;
		boolean joined, over;
		String turn = "";
		long deadline;
		final byte[][] board = new byte[20][20];

		Room(String id, String host, String guest) {
			this.id = id;
			this.host = host;
			this.guest = guest;
		}
	}

	CaroPart() {
		PagesPart.put("vtp://games", TablePart.gamesPage());
	}

	void handle(ServerClient client, Message msg) {
		if (client.account == null) {
			return;
		}
		String me = client.account.id;
		if (msg.command == 1101) {
			invite(client, me, PacketWriter.readString(msg).toLowerCase());
			return;
		}
		if (msg.command != 1098 && msg.command != 1113 && msg.command != 1100 && msg.command != 1102
				&& msg.command != 1104 && msg.command != 1108 && msg.command != 1110) {
			return;
		}
		Room r = (Room) rooms.get(PacketWriter.readString(msg));
		if (r == null || !me.equals(r.host) && !me.equals(r.guest)) {
			return;
		}
		String other = me.equals(r.host) ? r.guest : r.host;
		switch (msg.command) {
		case 1108:
			if (me.equals(r.guest) && !r.joined) {
				if (PacketWriter.readBoolean(msg)) {
					r.joined = true;
					r.turn = r.host;
					r.deadline = System.currentTimeMillis() + TURN_MILLIS;
					state(r);
				} else {
					rooms.remove(r.id);
					notice(r.host, "", me + " declined");
				}
			}
			break;
		case 1098:
		case 1113:
			int col = PacketWriter.readInt(msg);
			int row = PacketWriter.readInt(msg);
			if (r.joined && !r.over && me.equals(r.turn) && r.board[col][row] == 0) {
				int stone = me.equals(r.host) ? 1 : 2;
				r.board[col][row] = (byte) stone;
				r.over = five(r.board, col, row);
				r.turn = r.over ? "" : other;
				r.deadline = System.currentTimeMillis() + TURN_MILLIS;
				for (int i = 0; i < 2; i++) {
					Message move = new Message(1121, 25);
					PacketWriter.writeString(r.id, move);
					PacketWriter.writeInt(col, move);
					PacketWriter.writeInt(row, move);
					PacketWriter.writeInt(stone, move);
					PacketWriter.writeString(r.turn, move);
					PacketWriter.writeInt(r.over ? 0 : TURN_MILLIS, move);
					TablePart.send(i == 0 ? r.host : r.guest, move);
				}
				if (r.over) {
					notice(r, me + " wins");
				}
			}
			break;
		case 1110:
			if (r.joined && !r.over && me.equals(r.turn)) {
				end(r, other + " wins: the time of " + me + " ran out");
			}
			break;
		case 1104:
			notice(r, me + ": " + PacketWriter.readString(msg));
			break;
		case 1100:
			if (me.equals(r.host) && r.over && PacketWriter.readString(msg).equals(r.guest)) {
				invite(client, me, r.guest);
			}
			break;
		case 1102:
			leave(r, me);
			break;
		default:
			break;
		}
	}

	void loggedOut(ServerClient client) {
		for (Enumeration e = rooms.elements(); e.hasMoreElements();) {
			leave((Room) e.nextElement(), client.account.id);
		}
	}

	private void invite(ServerClient client, String me, String id) {
		if (id.equals(me) || !VitalkServer.online.containsKey(id)) {
			notice(me, "", id + " is not online");
			return;
		}
		Room r = new Room("caro" + ++roomsMade, me, id);
		rooms.put(r.id, r);
		PagesPart.show(client, new PageScript().openCaro(r.id));
		state(r);
		Message msg = new Message(1124, 25);
		PacketWriter.writeString(r.id, msg);
		PacketWriter.writeString(me, msg);
		TablePart.send(id, msg);
	}

	// the player leaving ends the room; a game running is won by the other
	private void leave(Room r, String me) {
		if (me.equals(r.host) || me.equals(r.guest)) {
			rooms.remove(r.id);
			if (r.joined) {
				String other = me.equals(r.host) ? r.guest : r.host;
				String text = me + " left" + (r.over ? "" : ": " + other + " wins");
				r.over = true;
				r.turn = "";
				state(r, other);
				notice(other, r.id, text);
			}
		}
	}

	private void end(Room r, String text) {
		r.over = true;
		r.turn = "";
		state(r);
		notice(r, text);
	}

	private void state(Room r) {
		state(r, r.host);
		if (r.joined) {
			state(r, r.guest);
		}
	}

	// 1120 [room, n, n x name (host first), whose turn ("" none), milliseconds left of the turn]
	private void state(Room r, String to) {
		Message msg = new Message(1120, 25);
		PacketWriter.writeString(r.id, msg);
		PacketWriter.writeByte((byte) (r.joined ? 2 : 1), msg);
		PacketWriter.writeString(r.host, msg);
		if (r.joined) {
			PacketWriter.writeString(r.guest, msg);
		}
		PacketWriter.writeString(r.turn, msg);
		PacketWriter.writeInt(r.over || !r.joined ? 0 : (int) (r.deadline - System.currentTimeMillis()), msg);
		TablePart.send(to, msg);
	}

	private void notice(Room r, String text) {
		notice(r.host, r.id, text);
		if (r.joined) {
			notice(r.guest, r.id, text);
		}
	}

	private static void notice(String to, String room, String text) {
		Message msg = new Message(1123, 25);
		PacketWriter.writeString(room, msg);
		PacketWriter.writeString(text, msg);
		TablePart.send(to, msg);
	}

	// five stones or more of the one at col, row in a line through it
	static boolean five(byte[][] board, int col, int row) {
		int[][] directions = { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, -1 } };
		for (int d = 0; d < directions.length; d++) {
			int n = 1;
			for (int side = -1; side <= 1; side += 2) {
				int c = col + side * directions[d][0], r = row + side * directions[d][1];
				while (c >= 0 && c < 20 && r >= 0 && r < 20 && board[c][r] == board[col][row]) {
					n++;
					c += side * directions[d][0];
					r += side * directions[d][1];
				}
			}
			if (n >= 5) {
				return true;
			}
		}
		return false;
	}
}
