// logs in to Yahoo! through the gateway with the ID and password of the form, and keeps them
final class YahooLoginAction implements Action {
	private final MenuScreen dialog;
	private final T9TextInput password;

	YahooLoginAction(MenuScreen dialog, T9TextInput password) {
		this.dialog = dialog;
		this.password = password;
	}

	public final void perform() {
		App.clearKeys();
		String id = dialog.list.getText().trim();
		// A blank ID sends nothing and keeps the form open; the keys were already cleared above.
		if (id.equals(""))
			return;
		ViTalk.setYahooId(id);
		ViTalk.setYahooPw(password.getText());
		// The packet carries the ID, then the password, the same order ChatTest writes for its own
		// gateway login.
		Message packet = new Message(1, 7);
		PacketWriter.writeString(id, packet);
		PacketWriter.writeString(password.getText(), packet);
		PacketSender.send(packet);
		App.getInstance().peerInfo.contactList.hintLines = new String[] { Strings.waitMessage() };
		App.getInstance().removeScreen(dialog);
		App.getInstance().redraw();
		App.getInstance().showWait(Strings.waitMessage());
	}
}
