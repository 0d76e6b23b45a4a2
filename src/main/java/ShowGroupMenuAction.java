/**
 * Opens the group form's small menu, which holds its extra action and cancel.
 */
final class ShowGroupMenuAction implements Action {
	private final ItemStyle style;

	ShowGroupMenuAction(ContactListScreen owner, ItemStyle style) {
		this.style = style;
	}

	public final void perform() {
		App.getInstance().showMenu(style, 0);
	}
}
