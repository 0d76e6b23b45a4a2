/**
 * Opens the contact list screen's Yahoo login dialog.
 */
final class ShowYahooLoginAction implements Action {
	private ContactListScreen owner;

	ShowYahooLoginAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.showYahooLoginDialog();
	}
}
