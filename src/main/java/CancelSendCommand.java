/**
 * Calls finishSend(1) on the chat first, then builds a Message, appends the chat title with
 * PacketWriter and sends it through PacketSender.
 */
final class CancelSendCommand implements Action {
   private ChatScreen chat;

   CancelSendCommand(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      this.chat.finishSend(1);
      Message message = new Message(241, 13);
      PacketWriter.writeString(this.chat.title, message);
      PacketSender.send(message);
   }
}
