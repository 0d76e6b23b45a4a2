/**
 * Opens the portal through ContactListScreen's static openPortal when performed.
 */
final class OpenPortalAction implements Action {
	private ContactListScreen owner;

	OpenPortalAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		ContactListScreen
				.openPortal();
	}
}
