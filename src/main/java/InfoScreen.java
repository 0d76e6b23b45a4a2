// A screen of text lines (About, server notices), closed with its soft keys
public final class InfoScreen extends ItemLayout {
	public static InfoScreen instance;

	public InfoScreen() {
		instance = this;
		title = "";
		defaultLeft = new ItemFactory(Strings.backLabel(), new ShowInfoScreenAction(App.getInstance()));
		defaultRight = new ItemFactory(Strings.okLabel(), new ShowInfoScreenAction2(App.getInstance()));
	}

	// the soft keys act only while a line has the focus
	public final boolean handleInput(boolean[] pressed, boolean[] held, int[] chars) {
		if (focusIndex == -1 && items.size() > 0) {
			selectItem((Item) items.elementAt(0));
		}
		return super.handleInput(pressed, held, chars);
	}
}
