final class GroupSelectedForAddAction implements Action {
	private final T9TextInput input;
	private final OptionSelector selector;

	GroupSelectedForAddAction(ContactListScreen owner, T9TextInput input, OptionSelector selector) {
		this.input = input;
		this.selector = selector;
	}

	public final void perform() {
		input.setText(selector.getSelectedItem());
	}
}
