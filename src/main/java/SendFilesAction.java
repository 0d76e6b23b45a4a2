/**
 * Sends the photo to every contact picked on the selection screen by starting a transfer in each
 * named chat, then removes the selection screen.
 */
final class SendFilesAction implements Action {
  private OpenEditorAction owner;
  private final SelectScreen list;
  
  SendFilesAction(final OpenEditorAction owner, final SelectScreen list) {
    this.owner = owner;
    this.list = list;
  }
  
  public final void perform() {
    // With no names selected the loop is skipped and the screen just closes.
    final String[] selectedNames = this.list.getSelectedNames();
    for (int i = 0; i < selectedNames.length; ++i) {
      final ChatScreen chatScreen = App.getInstance().getChat(selectedNames[i]);
      final String title = this.owner.owner.title;
      final PhotoViewer viewer = this.owner.owner;
      chatScreen.startSend(title, viewer.data);
      App.instance.showScreen(chatScreen);
    }
    App.getInstance().removeScreen(this.list);
  }
}
