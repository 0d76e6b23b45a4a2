/**
 * Action that closes a given menu screen by removing it from the app.
 */
final class BackCommand implements Action {
	private MenuScreen screen;

	BackCommand(MenuScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		App.instance.removeScreen(screen);
	}
}
