/**
 * Asks the user to confirm exiting, with an ExitAction run on confirmation.
 */
final class ConfirmExitAction implements Action {
	ConfirmExitAction(ContactListScreen owner) {
	}

	public final void perform() {
		App.getInstance().showConfirm(Strings.exitConfirm(), new ExitAction(this));
	}
}
