/**
 * Delegates to the owner screen to display its change-password dialog.
 */
final class ShowPasswordAction implements Action {
	private ContactListScreen owner;

	ShowPasswordAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.showChangePasswordDialog();
	}
}
