/**
 * Menu action that opens the file browser to pick a file to send.
 */
final class StartSendCommand implements Action {
   private ChatScreen chat;

   StartSendCommand(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      this.chat.chooseFileToSend();
   }
}
