/**
 * Copies the chat panel's selected text into App.clipboard; an empty selection leaves the earlier
 * clipboard text in place.
 */
final class SaveDraftCommand implements Action {
   private ChatScreen chat;

   SaveDraftCommand(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      String text;
      if(!(text = this.chat.chatPanel.getSelectedText()).equals("")) {
         App.clipboard = text;
      }
   }
}
