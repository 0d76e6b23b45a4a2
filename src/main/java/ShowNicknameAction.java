/**
 * Delegates to the owner screen to display its nickname dialog.
 */
final class ShowNicknameAction implements Action {
	private ContactListScreen owner;

	ShowNicknameAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.showNicknameDialog();
	}
}
