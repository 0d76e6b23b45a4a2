/**
 * Cancel action for the status form: removes it from App, then redraws the display.
 */
final class CloseStatusFormAction implements Action {
	private final Screen screen;

	CloseStatusFormAction(ContactListScreen owner, Screen screen) {
		this.screen = screen;
	}

	public final void perform() {
		App.getInstance().removeScreen(screen);
		App.getInstance().redraw();
	}
}
