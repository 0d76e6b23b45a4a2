/**
 * Opens an edit dialog for the selected row: type 0 rows get the move dialog, other rows the group
 * rename dialog.
 */
final class EditEntryAction implements Action {
	private ContactListScreen owner;

	EditEntryAction(ContactListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		Listing listing;
		// With no row selected, nothing opens.
		if ((listing = owner.contactList.getSelectedRow()) == null)
			return;
		if (listing.type == 0) {
			owner.showMoveContactDialog();
			return;
		}
		owner.showRenameGroupDialog();
	}
}
