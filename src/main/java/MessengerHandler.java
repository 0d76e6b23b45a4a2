/** The Vitalk messenger service (2): login, and the packets of the contact list and chat. */
public final class MessengerHandler extends BaseHandler {
	private final CommandListener2 listener;

	MessengerHandler(CommandListener2 listener) {
		this.listener = listener;
	}

	protected final void dispatch(Message msg, int command) {
		switch (command) {
		case 1:
			// login accepted: session token
			listener.onOpen(PacketWriter.readString(msg));
			break;
		case 2:
			// login refused: id, the server's message
			String id = PacketWriter.readString(msg);
			listener.onFail(id, PacketWriter.readString(msg));
			break;
		default:
			break;
		}
	}

	public final void endSession() {
		listener.onError(0);
	}
}
