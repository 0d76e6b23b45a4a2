/** Asks the server for icon images (service 5) and stores the ones it sends into ImageCache. */
public final class ImageFetcher extends BaseHandler {

	public static void request(int id) {
		Message msg = new Message(501, 5);
		PacketWriter.writeInt(id, msg);
		PacketSender.send(msg);
	}

	// 501: int id, bytes png
	protected final void dispatch(Message msg, int command) {
		if (command == 501) {
			int id = PacketWriter.readInt(msg);
			ImageCache.storeImage(id, PacketWriter.readBytes(msg));
		}
	}
}
