/**
 * Delegates to the owner screen to display its join dialog.
 */
final class ShowJoinDialogAction implements Action {
	private ContactListScreen owner;

	ShowJoinDialogAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.showJoinDialog();
	}
}
