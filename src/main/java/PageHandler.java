/** Server pages (service 4): 401 [bytes script] runs the script (ImageEntry.applyPacket). */
public final class PageHandler extends BaseHandler {
	private final CommandListener2 listener;

	PageHandler(CommandListener2 listener) {
		this.listener = listener;
	}

	protected final void dispatch(Message msg, int command) {
		switch (command) {
		case 401:
			// The script arrives as an int length and its bytes. Other commands are ignored.
			listener.onPageScript(PacketWriter.readBytes(msg));
			break;
		default:
			break;
		}
	}
}
