// opens the phone's own editor on the group message field
final class GroupInputExtraAction implements Action {
	private final T9TextInput input;

	GroupInputExtraAction(ContactListScreen owner, T9TextInput input) {
		this.input = input;
	}

	public final void perform() {
		input.showEditor();
	}
}
