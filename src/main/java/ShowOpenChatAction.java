/**
 * Delegates to the owner screen to display its open-chat dialog.
 */
final class ShowOpenChatAction implements Action {
	private ContactListScreen owner;

	ShowOpenChatAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.showOpenChatDialog();
	}
}
