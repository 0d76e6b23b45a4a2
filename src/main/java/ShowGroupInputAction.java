/**
 * Opens the contact list screen's group input dialog.
 */
final class ShowGroupInputAction implements Action {
	private ContactListScreen owner;

	ShowGroupInputAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.showGroupInputDialog();
	}
}
