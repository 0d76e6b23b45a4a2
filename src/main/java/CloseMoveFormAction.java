/**
 * Cancel action for the join, add-contact and move-contact forms: removes the form, then redraws.
 */
final class CloseMoveFormAction implements Action {
	private final Screen screen;

	CloseMoveFormAction(ContactListScreen owner, Screen screen) {
		this.screen = screen;
	}

	public final void perform() {
		App.getInstance().removeScreen(screen);
		App.getInstance().redraw();
	}
}
