import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The Yahoo! gateway of the stand-in server (service 7, the packets CommandDispatcher reads): the Yahoo! ids of the
 * data file log in from Vitalk clients, see the other ids logged in as their buddy list, and exchange messages and buzz.
 */
final class YahooGateway extends ServerPart {
	// ServerClient by Yahoo! id, and the Yahoo! id of each client
	private final Hashtable clients = new Hashtable();
	private final Hashtable ids = new Hashtable();

	void handle(ServerClient client, Message msg) {
		if (client.account == null) {
			return;
		}
		String me = (String) ids.get(client);
		switch (msg.command) {
		case 1:
			// login [id, password]
			String id = PacketWriter.readString(msg);
			login(client, id, PacketWriter.readString(msg));
			break;
		case 27:
		case 32:
			// buzz [from, to], message [from, to, text]: to the peer as [from, to] and [from, to, text, ""]
			PacketWriter.readString(msg);
			String to = PacketWriter.readString(msg);
			ServerClient peer = (ServerClient) clients.get(to);
			if (me == null || peer == null) {
				break;
			}
			Message relay = new Message(msg.command, 7);
			PacketWriter.writeString(me, relay);
			PacketWriter.writeString(to, relay);
			if (msg.command == 32) {
				PacketWriter.writeString(PacketWriter.readString(msg), relay);
				PacketWriter.writeString("", relay);
			}
			peer.send(relay);
			break;
		default:
			break;
		}
	}

	// 3 [id, "", name] when accepted, 34 [-1] when refused
	private void login(ServerClient client, String id, String password) {
		if (!password.equals(VitalkServer.yahooPasswords.get(id))) {
			Message refused = new Message(34, 7);
			PacketWriter.writeInt(-1, refused);
			client.send(refused);
			return;
		}
		logout(client);
		ServerClient other = (ServerClient) clients.get(id);
		if (other != null) {
			logout(other);
			other.send(new Message(-5, 7));
		}
		clients.put(id, client);
		ids.put(client, id);
		Message accepted = new Message(3, 7);
		PacketWriter.writeString(id, accepted);
		PacketWriter.writeString("", accepted);
		PacketWriter.writeString(id, accepted);
		client.send(accepted);
		sendLists();
	}

	void loggedOut(ServerClient client) {
		logout(client);
	}

	private void logout(ServerClient client) {
		String id = (String) ids.remove(client);
		if (id != null) {
			clients.remove(id);
			sendLists();
		}
	}

	// 6: to each Yahoo! client, one group of the other ids logged in: [id, status 1, message, "", alias, ""] each
	private void sendLists() {
		for (Enumeration e = clients.keys(); e.hasMoreElements();) {
			String id = (String) e.nextElement();
			Message list = new Message(6, 7);
			PacketWriter.writeInt(1, list);
			PacketWriter.writeString("Yahoo!", list);
			PacketWriter.writeInt(clients.size() - 1, list);
			for (Enumeration others = clients.keys(); others.hasMoreElements();) {
				String other = (String) others.nextElement();
				if (!other.equals(id)) {
					PacketWriter.writeString(other, list);
					PacketWriter.writeInt(1, list);
					PacketWriter.writeString("", list);
					PacketWriter.writeString("", list);
					PacketWriter.writeString(other, list);
					PacketWriter.writeString("", list);
				}
			}
			((ServerClient) clients.get(id)).send(list);
		}
	}
}
