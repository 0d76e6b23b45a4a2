/**
 * Calls finishReceive(2) on the chat first, then builds a Message, appends the chat title to it
 * with PacketWriter and sends it through PacketSender.
 */
final class CancelReceiveCommand implements Action {
   private ChatScreen chat;

   CancelReceiveCommand(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      this.chat.finishReceive(2);
      Message message = new Message(242, 13);
      PacketWriter.writeString(this.chat.title, message);
      PacketSender.send(message);
   }
}
