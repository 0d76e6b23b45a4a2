final class ContactChatAction implements Action {
	private final ContactMenuAction menu;

	ContactChatAction(ContactMenuAction menu) {
		this.menu = menu;
	}

	public final void perform() {
		Listing row = menu.parent.contactList.getSelectedRow();
		if (row != null && row.type == 0)
			menu.parent.openContact(row.name, 0);
	}
}
