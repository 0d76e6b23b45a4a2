/**
 * Closes the selection screen, then sends an invite-nobody notice for that screen's user.
 */
final class CancelAction implements Action {
	private SelectScreen screen;

	CancelAction(SelectScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		App.getInstance().closeSelectScreen();
		Alerts.inviteNobody(this.screen.userName);
	}
}
