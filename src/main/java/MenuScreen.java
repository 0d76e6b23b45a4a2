/**
 * Screen holding a single text field with a back soft key that removes this screen; callers supply
 * the OK soft key through setOkAction.
 */
public final class MenuScreen extends ItemLayout {
	public T9TextInput list;

	public MenuScreen(String title, String text) {
		super.dragDisabled = true;
		super.title = title;
		list = ItemFactory.addTextField(this, text, 0, -1);
		super.defaultLeft = new ItemFactory(Strings.backLabel(), new BackCommand(this));
		// Focus starts on the field, so input goes to it at once.
		selectItem(this.list);
	}

	public final void setOkAction(Action confirmAction) {
		super.defaultRight = new ItemFactory(Strings.okLabel(), confirmAction);
	}
}
