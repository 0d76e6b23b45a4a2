/**
 * Flips the shared onRank flag and saves it under the "onrank" key.
 */
final class ToggleOnRankAction implements Action {
	ToggleOnRankAction(ContactListScreen owner) {
	}

	public final void perform() {
		// Details are reloaded only when the flag turns on.
		if (ContactListScreen.onRank = !ContactListScreen.onRank)
			App.instance.mainScreen.contactList.loadDetails();
		ViTalk.writeFlag("onrank", ContactListScreen.onRank);
	}
}
