/**
 * Packs the screen's user name, the number of selected members and each member name, in that
 * order, into one Message and sends it. It then closes the selection screen and opens a room chat
 * with the same user, members and extra data.
 */
final class SubmitAction implements Action {
	private SelectScreen screen;

	SubmitAction(SelectScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		String[] selectedNames = this.screen.getSelectedNames();
		String userName = this.screen.userName;
		String[] members = selectedNames;
		String owner = userName;
		Message message = new Message(1002, 1000);
		PacketWriter.write(owner, message);
		PacketWriter.write(members.length, message);

		for (int i = 0; i < members.length; ++i) {
			PacketWriter.write(members[i], message);
		}

		PacketSender.send(message);
		App.getInstance().closeSelectScreen();
		App.getInstance().openRoomChat(this.screen.userName, selectedNames, this.screen.extra);
	}
}
