final class MoveContactAction implements Action {
	private final InputField input;
	private final Panel screen;
	private final String originalName;
	private final String targetName;

	MoveContactAction(ContactListScreen owner, InputField input, Panel screen,
			String originalName, String targetName) {
		this.input = input;
		this.screen = screen;
		this.originalName = originalName;
		this.targetName = targetName;
	}

	public final void perform() {
		String s;
		if ((s = input.getText().trim()).equals("")) {
			screen.selectItem(input);
			return;
		}
		if (s.equals(originalName)) {
			MainCanvas.getInstance().removeScreen(screen);
			MainCanvas.getInstance().afterClose();
			return;
		}
		String contact = targetName;
		Packet packet = new Packet(1021, 1002);
		Group.writeString(contact, packet);
		Group.writeString(s, packet);
		PacketSender.send(packet);
		MainCanvas.instance.showStatus(Texts.waitMessage());
		MainCanvas.getInstance().removeScreen(screen);
		MainCanvas.getInstance().afterClose();
	}
}
