final class GroupSelectedForMoveAction implements Action {
	private final InputField input;
	private final Selector selector;

	GroupSelectedForMoveAction(ContactListScreen owner, InputField input, Selector selector) {
		this.input = input;
		this.selector = selector;
	}

	public final void perform() {
		input.setText(selector.getSelectedItem());
	}
}
