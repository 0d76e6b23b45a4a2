import java.util.Vector;

final class ContactMenuAction implements Action {
	final ContactListScreen parent;

	ContactMenuAction(ContactListScreen parent) {
		this.parent = parent;
	}

	public final void perform() {
		Vector items;
		(items = new Vector()).addElement(new ItemFactory("Chat",
				new ContactChatAction(this)));
		items.addElement(new ItemFactory(Strings.contactOptionLabel(),
				new ContactOptionAction(this)));
		App.getInstance().showMenu(new ItemStyle(items), 0);
	}
}
