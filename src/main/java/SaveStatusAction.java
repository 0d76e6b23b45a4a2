final class SaveStatusAction implements Action {
	private final InputField input;
	private final Selector selector;
	private final Panel screen;

	SaveStatusAction(ContactListScreen owner, InputField input, Selector selector, Panel screen) {
		this.input = input;
		this.selector = selector;
		this.screen = screen;
	}

	public final void perform() {
		String s = TextUtil.sanitize(input.getText().trim());
		int newStatus;
		if ((newStatus = selector.getSelectedIndex() == 0 ? 1 : 2) != ContactListScreen.status) {
			Packet packet = new Packet(15, 2);
			Group.writeInt(newStatus, packet);
			PacketSender.send(packet);
			ContactListScreen.status = newStatus;
		}
		if (ContactListScreen.status == 1) {
			Protocol.sendStatus(s, 1);
			ContactListScreen.statusMessage = s;
			ViTalk.setStatus(ContactListScreen.userName, ContactListScreen.statusMessage);
		}
		MainCanvas.getInstance().removeScreen(screen);
		MainCanvas.getInstance().afterClose();
	}
}
