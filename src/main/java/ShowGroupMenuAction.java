final class ShowGroupMenuAction implements Action {
	private final Menu style;

	ShowGroupMenuAction(ContactListScreen chatscreen, Menu style) {
		this.style = style;
	}

	public final void perform() {
		MainCanvas.getInstance().showMenu(style, 0);
	}
}
