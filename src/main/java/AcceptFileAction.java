// Yes to a file offer: takes the file
final class AcceptFileAction implements Action {
	private final ChatScreen chat;
	private final int size;

	AcceptFileAction(ChatScreen chat, int size) {
		this.chat = chat;
		this.size = size;
	}

	public final void perform() {
		// The offer box is closed before the transfer starts, not after.
		App.goBack();
		chat.acceptFile(size);
	}
}
