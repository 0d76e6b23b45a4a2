/*
 * Lets the user tick entries in the main screen's contact list and type to filter them.
 * handleInput adds a text field once held[0] exceeds 32, refilters the list when the text changes,
 * and removes the field when its text is emptied. getSelectedNames returns ticked type 0 names.
 */
import java.util.Vector;

public final class SelectScreen extends Screen {
	public final String[] getSelectedNames() {
		Vector selected = new Vector();
		Vector items = images.rows;
		for (int i = 0; i < items.size(); i++) {
			Listing item = (Listing) items.elementAt(i);
			if (item.type == 0 && item.checked) {
				// Ticks are cleared on both the row and its contact, so a repeat call returns an
				// empty array.
				item.checked = false;
				item.contact.checked = false;
				selected.addElement(item.name);
			}
		}
		String[] result = new String[selected.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (String) selected.elementAt(i);
		}
		return result;
	}

	String userName;
	String extra;
	private boolean started;
	ChatListView images = App.getInstance().mainScreen.contactList;
	private final T9TextInput input = new T9TextInput();

	public SelectScreen() {
		input.cursorLocked = true;
		input.setBounds(0, Screen.screenHeight - App.softKeyHeight - SmileyText.fontHeight - 11, Screen.screenWidth - 6, SmileyText.fontHeight + 6);
		title = Strings.getSelectTitle();
		addItem(images);
		selectItem(images);
		defaultLeft = new ItemFactory(Strings.okLabel(), new SubmitAction(this));
		defaultMiddle = new ItemFactory(Strings.cancelLabel(), new CancelAction(this));
	}

	public final boolean handleInput(boolean[] pressed, boolean[] released, int[] held) {
		if (held[0] > 32) {
			if (!this.started) {
				input.setText("");
				addItem(input);
				selectItem(input);
				this.started = true;
			}
		}

		// Captured before the base handler runs so the list is refiltered only on change.
		String previousText = "";
		if (this.started) {
			// These keys go to the list and are cleared so the base handler skips them.
			if (pressed[12]) {
				pressed[12] = false;
				this.images.handleKey(12);
			} else if (pressed[13]) {
				pressed[13] = false;
				this.images.handleKey(13);
			} else if (pressed[16]) {
				pressed[16] = false;
				this.images.handleKey(16);
			}
			previousText = input.getText();
		}

		super.handleInput(pressed, released, held);
		if (this.started) {
			// Emptying the field ends filtering and returns focus to the list.
			if (input.getText().equals("")) {
				selectItem(images);
				removeItem(input);
				this.started = false;
			}

			if (!input.getText().equals(previousText)) {
				this.images.setFilter(input.getText());
			}
		}

		return true;
	}
}
