/**
 * Opens the owner's add-contact dialog with an empty string as its starting value.
 */
final class ShowAddContactAction implements Action {
	private ContactListScreen owner;

	ShowAddContactAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.showAddContactDialog("");
	}
}
