/**
 * Shows the contact list screen's primaryMenu as a popup, with argument 0.
 */
final class PrimaryMenuAction implements Action {
	private ContactListScreen owner;

	PrimaryMenuAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		App.getInstance().showMenu(owner.primaryMenu, 0);
	}
}
