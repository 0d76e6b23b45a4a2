import java.util.Hashtable;
import java.util.Vector;

/**
 * Chat of the stand-in server: lines and buzz between two users (service 2) with the log of each pair, its page and
 * its clearing, the profile page; file transfers relayed between the two users (service 13); the lines of a room to
 * the others in it (service 1000). Puts the demo page.
 */
final class ChatPart extends ServerPart {
	static final int LOG_SCREEN = 4001;
	// Vector of "sender: text" by pair of ids
	private final Hashtable logs = new Hashtable();

	ChatPart() {
		DemoPart.put();
	}

	void handle(ServerClient client, Message msg) {
		if (client.account == null) {
			return;
		}
		String me = client.account.id;
		if (msg.service == 13) {
			if (msg.command >= 238 && msg.command <= 243) {
				relayFile(me, msg);
			}
		} else if (msg.service == 1000) {
			room(me, msg);
		} else if (msg.command == 32 || msg.command == 27) {
			// line [from, to, text] / buzz [from, to]: to the peer with my id
			PacketWriter.readString(msg);
			String to = PacketWriter.readString(msg);
			Message relay = new Message(msg.command, 2);
			PacketWriter.writeString(me, relay);
			PacketWriter.writeString(to, relay);
			if (msg.command == 32) {
				String text = PacketWriter.readString(msg);
				PacketWriter.writeString(text, relay);
				log(me, to).addElement(me + ": " + text);
			}
			send(to, relay);
		} else if (msg.command == 5010) {
			String peer = PacketWriter.readString(msg);
			PageScript page = new PageScript().form("Log: " + peer, LOG_SCREEN, true);
			Vector lines = log(me, peer);
			for (int i = 0; i < lines.size(); i++) {
				page.text(LOG_SCREEN, (String) lines.elementAt(i), -1, 0);
			}
			if (lines.isEmpty()) {
				page.label(LOG_SCREEN, "(no lines)", -1, 0x808080, 0);
			}
			PagesPart.show(client, page.select(LOG_SCREEN, 0).softKey(LOG_SCREEN, 0, "Back", new PageScript().close(LOG_SCREEN)));
		} else if (msg.command == 5011) {
			log(me, PacketWriter.readString(msg)).removeAllElements();
		} else if (msg.command == 5012) {
			String peer = PacketWriter.readString(msg);
			Account account = (Account) VitalkServer.accounts.get(peer);
			PagesPart.show(client, new PageScript().info(account == null ? "No user " + peer
					: peer + "\n" + (VitalkServer.online.containsKey(peer) ? "Online" : "Offline") + "\nGroups: "
							+ account.groups.size()));
		}
	}

	private Vector log(String a, String b) {
		String pair = a.compareTo(b) < 0 ? a + " " + b : b + " " + a;
		Vector lines = (Vector) logs.get(pair);
		if (lines == null) {
			logs.put(pair, lines = new Vector());
		}
		return lines;
	}

	private static boolean send(String id, Message msg) {
		ServerClient peer = (ServerClient) VitalkServer.online.get(id);
		if (peer != null) {
			peer.send(msg);
		}
		return peer != null;
	}

	// 238 offer [name, int length, peer], 243 answer [bool, peer], 239 part [bytes, peer], 240 ack, 241 and 242
	// cancels [peer]: each to the peer with my id in place of its own; an offer to a user who is not online is refused
	private void relayFile(String me, Message msg) {
		Message relay = new Message(msg.command, 13);
		if (msg.command == 238) {
			PacketWriter.writeString(PacketWriter.readString(msg), relay);
			PacketWriter.writeInt(PacketWriter.readInt(msg), relay);
		} else if (msg.command == 243) {
			PacketWriter.writeBoolean(PacketWriter.readBoolean(msg), relay);
		} else if (msg.command == 239) {
			PacketWriter.writeBytes(PacketWriter.readBytes(msg), relay);
		}
		String peer = PacketWriter.readString(msg);
		PacketWriter.writeString(me, relay);
		if (!send(peer, relay) && msg.command == 238) {
			Message refused = new Message(243, 13);
			PacketWriter.writeBoolean(false, refused);
			PacketWriter.writeString(peer, refused);
			send(me, refused);
		}
	}

	// a line 1005 [room, text] goes to the others in the room (ContactsPart.rooms) as [room, sender, text]
	private void room(String me, Message msg) {
		String room = PacketWriter.readString(msg);
		Vector members = (Vector) ContactsPart.rooms.get(room);
		if (msg.command != 1005 || members == null) {
			return;
		}
		Message line = new Message(1005, 1000);
		PacketWriter.writeString(room, line);
		PacketWriter.writeString(me, line);
		PacketWriter.writeString(PacketWriter.readString(msg), line);
		for (int i = 0; i < members.size(); i++) {
			if (!me.equals(members.elementAt(i))) {
				send((String) members.elementAt(i), line);
			}
		}
	}
}
