// The console of the server pages: a screen with the log that page scripts append lines to
final class Console extends Screen {
	private ChatPanel log;

	public final void appendLine(String text) {
		appendStyled(text, (byte) 0);
	}

	// Adds a line in the given style (see ChatPanel) and shows the console
	public final void appendStyled(String text, byte style) {
		if (log == null) {
			title = "Console";
			// within the height that Screen.scrollToFocus keeps in view: selecting the log does not scroll its first line away
			log = new ChatPanel(1, 1, screenWidth - 3, screenHeight - App.softKeyHeight - 3);
			log.focusable = true;
			addItem(log);
			selectItem(log);
			defaultLeft = new ItemFactory(Strings.closeLabel(), new ReturnToScreenAction(null, this));
		}
		log.addLine(text, style);
		log.scrollToBottom();
		App.getInstance().showScreen(this);
	}
}
