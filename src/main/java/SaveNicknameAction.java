/**
 * Stores the trimmed nickname in ContactListScreen's static fields and sends it through
 * Alerts.updateAccount with empty passwords. Blank input leaves the dialog open.
 */
final class SaveNicknameAction implements Action {
	private final MenuScreen menu;

	SaveNicknameAction(ContactListScreen owner, MenuScreen menu) {
		this.menu = menu;
	}

	public final void perform() {
		String s;
		App.clearKeys();
		if ((s = menu.list.getText().trim()).trim().equals(""))
			return;
		App.getInstance().removeScreen(menu);

		ContactListScreen.nickname = s;
		ContactListScreen.displayName = s.equals("") ? ContactListScreen.loginName : ContactListScreen.nickname;
		Alerts.updateAccount(s, "", "");

		App.getInstance().redraw();
		App.getInstance().showWait(Strings.waitMessage());
	}
}
