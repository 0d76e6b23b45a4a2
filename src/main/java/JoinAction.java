/**
 * Sends a join request with the trimmed name, a false flag and an empty string, after closing the
 * form. Blank input is ignored and the form stays open.
 */
final class JoinAction implements Action {
	private final T9TextInput input;
	private final Screen screen;

	JoinAction(ContactListScreen owner, T9TextInput input, Screen screen) {
		this.input = input;
		this.screen = screen;
	}

	public final void perform() {
		App.clearKeys();
		String s;
		if ((s = input.getText().trim()).equals(""))
			return;
		App.getInstance().removeScreen(screen);
		Message packet = new Message(1000, 1000);
		PacketWriter.writeString(s, packet);
		PacketWriter.writeBoolean(false, packet);
		PacketWriter.writeString("", packet);
		PacketSender.send(packet);
		App.getInstance().showWait(Strings.joiningMessage());
		App.getInstance().redraw();
	}
}
