/** File transfer between two users (service 13); the server relays each packet with the sender's id. */
public final class FileHandler extends BaseHandler {
	private final CommandListener2 listener;

	FileHandler(CommandListener2 listener) {
		this.listener = listener;
	}

	/**
	 * Every packet ends with the sender's id, which is read last. The other fields come first, in
	 * the order each case lists. 241 and 242 differ only in which side cancelled.
	 */
	protected final void dispatch(Message msg, int command) {
		switch (command) {
		case 238:
			// offer: file name, length, from
			String name = PacketWriter.readString(msg);
			int length = PacketWriter.readInt(msg);
			listener.onFileOffer(name, length, PacketWriter.readString(msg));
			break;
		case 243:
			// the answer to my offer: accepted, from
			boolean accepted = PacketWriter.readBoolean(msg);
			listener.onFileOfferAnswer(accepted, PacketWriter.readString(msg));
			break;
		case 239:
			// a part of the file: bytes, from
			byte[] part = PacketWriter.readBytes(msg);
			listener.onFilePart(part, PacketWriter.readString(msg));
			break;
		case 240:
			// the peer got my last part: from
			listener.onFilePartAck(PacketWriter.readString(msg));
			break;
		case 241:
			// the sender cancelled: from
			listener.onIncomingFileCancelled(PacketWriter.readString(msg));
			break;
		case 242:
			// the receiver cancelled: from
			listener.onOutgoingFileCancelled(PacketWriter.readString(msg));
			break;
		default:
			break;
		}
	}
}
