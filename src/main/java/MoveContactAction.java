/**
 * Moves a contact to the group typed in the move form. Blank input refocuses the field, and an
 * unchanged group just closes the form. Otherwise the contact name and the new group are sent and
 * the wait message is shown.
 */
final class MoveContactAction implements Action {
	private final T9TextInput input;
	private final Screen screen;
	private final String originalName;
	private final String targetName;

	MoveContactAction(ContactListScreen owner, T9TextInput input, Screen screen,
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
		// The comparison happens after trimming, so "Work " matches "Work".
		if (s.equals(originalName)) {
			App.getInstance().removeScreen(screen);
			App.getInstance().redraw();
			return;
		}
		String contact = targetName;
		Message packet = new Message(1021, 1002);
		PacketWriter.writeString(contact, packet);
		PacketWriter.writeString(s, packet);
		PacketSender.send(packet);
		App.instance.showWait(Strings.waitMessage());
		App.getInstance().removeScreen(screen);
		App.getInstance().redraw();
	}
}
