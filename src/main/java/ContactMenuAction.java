import java.util.Vector;

final class ContactMenuAction implements Action {
	final ContactView parent;

	ContactMenuAction(ContactView parent) {
		this.parent = parent;
	}

	public final void perform() {
		Vector items;
		(items = new Vector()).addElement(new MenuCommand("Chat",
				new ContactChatAction(this)));
		items.addElement(new MenuCommand(Texts.contactOptionLabel(),
				new ContactOptionAction(this)));
		MainCanvas.getInstance().showMenu(new Menu(items), 0);
	}
}
