final class SaveNicknameAction implements Action {
	private final InputDialog menu;

	SaveNicknameAction(ContactListScreen owner, InputDialog menu) {
		this.menu = menu;
	}

	public final void perform() {
		String s;
		DeviceInfo.clearKeys();
		if ((s = menu.list.getText().trim()).trim().equals(""))
			return;
		MainCanvas.getInstance().removeScreen(menu);

		ContactListScreen.nickname = s;
		ContactListScreen.displayName = s.equals("") ? ContactListScreen.userName : ContactListScreen.nickname;
		Protocol.updateAccount(s, "", "");

		MainCanvas.getInstance().afterClose();
		MainCanvas.getInstance().showStatus(Texts.waitMessage());
	}
}
