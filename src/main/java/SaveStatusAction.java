/**
 * Saves the status form, where the first option means status 1 and the second means status 2.
 */
final class SaveStatusAction implements Action {
	private final T9TextInput input;
	private final OptionSelector selector;
	private final Screen screen;

	SaveStatusAction(ContactListScreen owner, T9TextInput input, OptionSelector selector, Screen screen) {
		this.input = input;
		this.selector = selector;
		this.screen = screen;
	}

	public final void perform() {
		String s = StringTable.normalize(input.getText().trim());
		int newStatus;
		// The status packet is sent only when the value changed. The message is sent and stored
		// only while status is 1, so picking the second option keeps the old message.
		if ((newStatus = selector.getSelectedIndex() == 0 ? 1 : 2) != ContactListScreen.status) {
			Message packet = new Message(15, 2);
			PacketWriter.writeInt(newStatus, packet);
			PacketSender.send(packet);
			ContactListScreen.status = newStatus;
		}
		if (ContactListScreen.status == 1) {
			Alerts.sendStatus(s, 1);
			ContactListScreen.statusMessage = s;
			ViTalk.setStatus(ContactListScreen.loginName, ContactListScreen.statusMessage);
		}
		App.getInstance().removeScreen(screen);
		App.getInstance().redraw();
	}
}
