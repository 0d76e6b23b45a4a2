/**
 * Requests the utilities page: writes an int 0 and its address into a message and sends the raw
 * bytes through Alerts.
 */
final class OpenUtilitiesAction implements Action {
	OpenUtilitiesAction(ContactListScreen owner) {
	}

	public final void perform() {
		String s = "vtp://utilities";
		Message packet = new Message(0, 0);
		PacketWriter.writeInt(0, packet);
		PacketWriter.writeString(s, packet);
		Alerts.send(packet.buffer().toByteArray());
		App.getInstance().showWait(Strings.waitMessage());
	}
}
