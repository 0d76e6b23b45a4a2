/**
 * Cancel action for the group-input form: removes that form from App and redraws.
 */
final class CloseGroupFormAction implements Action {
	private final Screen owner;

	CloseGroupFormAction(ContactListScreen chatscreen, Screen owner) {
		this.owner = owner;
	}

	public final void perform() {
		App.getInstance().removeScreen(owner);
		App.getInstance().redraw();
	}
}
