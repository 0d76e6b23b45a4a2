/**
 * Flips the list between online-only and full mode, then rebuilds its rows.
 */
final class ToggleListModeAction implements Action {
	private ContactListScreen owner;

	ToggleListModeAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.contactList.onlineOnly = !owner.contactList.onlineOnly;
		owner.contactList.rebuildRows();
	}
}
