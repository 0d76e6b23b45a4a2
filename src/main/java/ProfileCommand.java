// Asks the server for the peer's profile; it answers with a page
final class ProfileCommand implements Action {
   private ChatScreen chat;

   ProfileCommand(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      Alerts.sendPeer(5012, 2, this.chat.title);
   }
}
