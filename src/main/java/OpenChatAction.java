/**
 * Opens a chat for the contact typed in the dialog, removing the dialog first.
 */
final class OpenChatAction implements Action {
	private ContactListScreen owner;
	private final MenuScreen dialog;

	OpenChatAction(ContactListScreen owner, MenuScreen dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public final void perform() {
		String s;
		App.clearKeys();
		// Blank or whitespace-only input returns early and leaves the dialog open.
		if ((s = dialog.list.getText().trim()).equals(""))
			return;
		App.getInstance().removeScreen(dialog);
		owner.openContact(s, 0);
	}
}
