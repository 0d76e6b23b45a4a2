/** Photos of the album (service 37): the upload's go-ahead and acks, and the server's offer to upload. */
public final class PhotoHandler extends BaseHandler {
	private final CommandListener2 listener;

	PhotoHandler(CommandListener2 listener) {
		this.listener = listener;
	}

	protected final void dispatch(Message msg, int command) {
		switch (command) {
		case 5002:
			// go-ahead of an upload: the photo's name in the album, the size of a part
			String name = PacketWriter.readString(msg);
			// The name is read before the part size, the order the packet carries them in.
			listener.onUploadAccepted(name, PacketWriter.readInt(msg));
			break;
		case 5003:
			// a part arrived
			listener.onUploadPartAck();
			break;
		case 5004:
			// upload a photo: taken with the camera (true) or picked from the files
			listener.onUploadOffer(PacketWriter.readBoolean(msg));
			break;
		// Other commands of the service are ignored.
		default:
			break;
		}
	}
}
