// Writes the line in the phone's own full-screen editor
final class ComposeCommand implements Action {
   private ChatScreen chat;

   ComposeCommand(ChatScreen chat, boolean secret) {
      this.chat = chat;
   }

   public final void perform() {
      this.chat.inputField.showEditor();
   }
}
