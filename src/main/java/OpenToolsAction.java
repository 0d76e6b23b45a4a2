/**
 * Opens the tools screen by passing the stored owner to openTools.
 */
final class OpenToolsAction implements Action {
	private ContactListScreen owner;

	OpenToolsAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		ContactListScreen.openTools(owner);
	}
}
