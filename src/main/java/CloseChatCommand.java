// Closes the chat: cancels its file transfers and, for a room, leaves the room
final class CloseChatCommand implements Action {
   private ChatScreen chat;
   private final boolean secret;

   CloseChatCommand(ChatScreen chat, boolean group, boolean secret) {
      this.chat = chat;
      this.secret = secret;
   }

   public final void perform() {
      this.chat.cancelTransfers();
      if(this.secret) {
         Alerts.sendPeer(1001, 1000, this.chat.subtitle);
      }

      App.getInstance().removeScreen(this.chat);
   }
}
