/*
 * Sends the typed text to each contact of the group whose name matches the selector's item, then
 * closes the screen. With blank text or no selection, the screen stays open and the input field
 * takes the focus.
 */
import java.util.Vector;

// sends the text to every contact of the chosen group
final class GroupInputOkAction implements Action {
	private ContactListScreen owner;
	private final T9TextInput input;
	private final OptionSelector selector;
	private final Screen screen;

	GroupInputOkAction(ContactListScreen owner, T9TextInput input, OptionSelector selector, Screen screen) {
		this.owner = owner;
		this.input = input;
		this.selector = selector;
		this.screen = screen;
	}

	public final void perform() {
		String text = input.getText().trim();
		// The text is trimmed first, so input made only of spaces counts as empty.
		if (text.equals("") || selector.getSelectedItem() == null) {
			screen.selectItem(input);
			return;
		}
		Vector groups = owner.contactList.getContactList().groups;
		for (int i = 0; i < groups.size(); i++) {
			PacketWriter group = (PacketWriter) groups.elementAt(i);
			// Groups are matched by name, so every group with that name receives the message.
			if (group.getName().equals(selector.getSelectedItem())) {
				for (int j = 0; j < group.contacts.size(); j++)
					Alerts.sendMessage(ContactListScreen.loginName, ((ColumnDef) group.contacts.elementAt(j)).getName(), text, 1);
			}
		}
		App.getInstance().removeScreen(screen);
		App.getInstance().redraw();
	}
}
