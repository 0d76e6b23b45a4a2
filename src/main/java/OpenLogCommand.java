/**
 * When performed, passes the title of the chat given at construction to Alerts.openLog.
 */
final class OpenLogCommand implements Action {
   private ChatScreen chat;

   OpenLogCommand(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      Alerts.openLog(this.chat.title);
   }
}
