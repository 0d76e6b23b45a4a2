/**
 * Passes the chat title to Alerts.clearChat, then shows the done message through the application
 * instance.
 */
final class ClearChatCommand implements Action {
   private ChatScreen chat;

   ClearChatCommand(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      Alerts.clearChat(this.chat.title);
      App.getInstance().showMessage(Strings.doneMessage());
   }
}
