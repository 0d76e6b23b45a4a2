// Asks the server for the peer's profile; it answers with a page
final class ProfileCommand implements Action {
   private ChatScreen chat;

   ProfileCommand(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      Message message = new Message(5012, 2);
      PacketWriter.writeString(this.chat.title, message);
      PacketSender.send(message);
   }
}
