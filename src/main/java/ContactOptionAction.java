// the option request on the selected contact, as the row menu's admin option sends it
final class ContactOptionAction implements Action {
	private final ContactMenuAction menu;

	ContactOptionAction(ContactMenuAction menu) {
		this.menu = menu;
	}

	public final void perform() {
		Listing row = menu.parent.contactList.getSelectedRow();
		if (row != null && row.type == 0) {
			Alerts.removeContact(row.name);
			App.getInstance().showStatus(Strings.waitMessage());
		}
	}
}
