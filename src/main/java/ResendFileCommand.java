/**
 * Reopens the received-file dialog for the chat's buffer, peer title and file name, with the
 * received-file label.
 */
final class ResendFileCommand implements Action {
   private ChatScreen chat;

   ResendFileCommand(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      this.chat.showReceivedFile(this.chat.receiveBuffer, this.chat.title, this.chat.fileName, true);
   }
}
