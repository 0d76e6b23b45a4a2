final class YahooAction implements Action {
	YahooAction(ContactListScreen owner) {
	}

	public final void perform() {
			MainCanvas.getInstance().showMenu(MainCanvas.getInstance().yahooMenu, 1);
			MainCanvas.getInstance().selectTab(1);
	}
}
