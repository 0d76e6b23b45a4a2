/**
 * Copies the selector's currently chosen item into the T9 text input, so the picked group name
 * fills the field.
 */
final class GroupSelectedForMoveAction implements Action {
	private final T9TextInput input;
	private final OptionSelector selector;

	GroupSelectedForMoveAction(ContactListScreen owner, T9TextInput input, OptionSelector selector) {
		this.input = input;
		this.selector = selector;
	}

	public final void perform() {
		input.setText(selector.getSelectedItem());
	}
}
