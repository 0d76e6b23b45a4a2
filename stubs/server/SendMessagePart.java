import java.util.Vector;

/**
 * The "Send message" request of the login screen (269,13 [id]) on the stand-in server: the server that would send
 * the message can't be had, so each request is written to the server's output and kept in order.
 */
final class SendMessagePart extends ServerPart {
	// the ids of the requests received
	static final Vector requests = new Vector();

	void handle(ServerClient client, Message msg) {
		if (msg.command != 269) {
			return;
		}
		String id = PacketWriter.readString(msg);
		requests.addElement(id);
		System.out.println("Send message requested for " + id);
	}
}
