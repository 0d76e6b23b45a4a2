/**
 * Inserts the shared App.clipboard text into the chat's input field, and skips the insert when the
 * clipboard is empty.
 */
final class RestoreDraftCommand implements Action {
   private ChatScreen chat;

   RestoreDraftCommand(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      if(!App.clipboard.equals("")) {
         this.chat.inputField.insertText(App.clipboard);
      }
   }
}
