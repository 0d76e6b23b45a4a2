/**
 * Passes the chat title to Alerts.openAlbum, then shows the done message through the application
 * instance.
 */
final class ClearHistoryCommand implements Action {
   private ChatScreen chat;

   ClearHistoryCommand(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      Alerts.openAlbum(this.chat.title);
      App.getInstance().showMessage(Strings.doneMessage());
   }
}
