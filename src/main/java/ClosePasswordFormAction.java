/**
 * Cancel action for the change-password form: removes the form from App, then redraws.
 */
final class ClosePasswordFormAction implements Action {
	private final Screen screen;

	ClosePasswordFormAction(ContactListScreen owner, Screen screen) {
		this.screen = screen;
	}

	public final void perform() {
		App.getInstance().removeScreen(screen);
		App.getInstance().redraw();
	}
}
