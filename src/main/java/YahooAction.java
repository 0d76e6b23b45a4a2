/**
 * Shows the app's yahooMenu with argument 1, then selects tab 1.
 */
final class YahooAction implements Action {
	YahooAction(ContactListScreen owner) {
	}

	public final void perform() {
			App.getInstance().showMenu(App.getInstance().yahooMenu, 1);
			App.getInstance().selectTab(1);
	}
}
