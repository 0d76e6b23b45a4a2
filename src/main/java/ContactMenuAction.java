/*
 * Builds a two-entry popup menu for the contact list: a fixed Chat item and a localized option
 * that removes a contact, both acting on the parent screen's list.
 */
import java.util.Vector;

final class ContactMenuAction implements Action {
	final ContactListScreen parent;

	ContactMenuAction(ContactListScreen parent) {
		this.parent = parent;
	}

	public final void perform() {
		Vector items;
		(items = new Vector()).addElement(new ItemFactory("Chat",
				new ChatAction(parent.contactList)));
		items.addElement(new ItemFactory(Strings.contactOptionLabel(),
				new RemoveContactAction(parent.contactList)));
		App.getInstance().showMenu(new ItemStyle(items), 0);
	}
}
