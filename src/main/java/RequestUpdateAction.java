/**
 * Triggers ContactListScreen's static requestUpdate each time this action is performed.
 */
final class RequestUpdateAction implements Action {
	private ContactListScreen owner;

	RequestUpdateAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		ContactListScreen.requestUpdate();
	}
}
