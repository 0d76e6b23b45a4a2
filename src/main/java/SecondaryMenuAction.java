/**
 * Shows the contact list screen's secondaryMenu as a popup, with argument 1.
 */
final class SecondaryMenuAction implements Action {
	private ContactListScreen owner;

	SecondaryMenuAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		App.getInstance().showMenu(owner.secondaryMenu, 1);
	}
}
