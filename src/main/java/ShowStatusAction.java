/**
 * Delegates to the owner screen to display its status dialog.
 */
final class ShowStatusAction implements Action {
	private ContactListScreen owner;

	ShowStatusAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.showStatusDialog();
	}
}
