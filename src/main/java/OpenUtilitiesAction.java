final class OpenUtilitiesAction implements Action {
	OpenUtilitiesAction(ContactListScreen owner) {
	}

	public final void perform() {
		String s = "vtp://utilities";
		Packet packet = new Packet(0, 0);
		Group.writeInt(0, packet);
		Group.writeString(s, packet);
		Protocol.open(packet.toMessage().getData());
		MainCanvas.getInstance().showStatus(Texts.waitMessage());
	}
}
