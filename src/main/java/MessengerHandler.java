/** The Vitalk messenger service (2): login, and the packets of the contact list and chat. */
public final class MessengerHandler extends BaseHandler {
	private final CommandListener2 listener;

	MessengerHandler(CommandListener2 listener) {
		this.listener = listener;
	}

	protected final void dispatch(Message msg, int command) {
		// Each case reads its fields in wire order. Unknown commands are dropped.
		switch (command) {
		case 1:
			// login accepted: session token
			listener.onLoginAccepted(PacketWriter.readString(msg));
			break;
		case 2:
			// login refused: id, the server's message
			String id = PacketWriter.readString(msg);
			listener.onLoginRefused(id, PacketWriter.readString(msg));
			break;
		case 32:
			// a chat line: from, to, text
			String from = PacketWriter.readString(msg);
			String to = PacketWriter.readString(msg);
			listener.onChatLine(from, to, PacketWriter.readString(msg));
			break;
		case 27:
			// buzz: from, to
			listener.onBuzz(PacketWriter.readString(msg));
			break;
		case 63:
			// the contact list, after login and on Update
			listener.onContactList(ContactsHandler.readList(msg));
			break;
		case 22:
			// my own card, after login
			listener.onMyCard(0, ContactsHandler.readContact(msg), "");
			break;
		case 20:
			// presence of a contact: id, int status
			id = PacketWriter.readString(msg);
			listener.onContactStatus(id, PacketWriter.readInt(msg), 1);
			break;
		case 16:
			// status message of a contact: id, message
			id = PacketWriter.readString(msg);
			listener.onContactMessage(id, PacketWriter.readString(msg), 1);
			break;
		case 21:
			// nickname of a contact, shown as its alias: id, nickname
			id = PacketWriter.readString(msg);
			listener.onContactNickname(id, PacketWriter.readString(msg));
			break;
		case 19:
			// a notice of the server, the answer to a request
			listener.onNotice(PacketWriter.readString(msg));
			break;
		default:
			break;
		}
	}

	/**
	 * Reported with 0 whether the link dropped or never opened. PacketSender does not hand on the
	 * end of a link closed on purpose.
	 */
	public final void endSession() {
		listener.onLinkLost(0);
	}
}
