final class JoinAction implements Action {
	private final InputField input;
	private final Panel screen;

	JoinAction(ContactListScreen owner, InputField input, Panel screen) {
		this.input = input;
		this.screen = screen;
	}

	public final void perform() {
		DeviceInfo.clearKeys();
		String s;
		if ((s = input.getText().trim()).equals(""))
			return;
		MainCanvas.getInstance().removeScreen(screen);
		Packet packet = new Packet(1000, 1000);
		Group.writeString(s, packet);
		Group.writeBoolean(false, packet);
		Group.writeString("", packet);
		PacketSender.send(packet);
		MainCanvas.getInstance().showStatus(Texts.joiningMessage());
		MainCanvas.getInstance().afterClose();
	}
}
