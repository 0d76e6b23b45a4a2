/**
 * Flips the chat panel's showAvatars flag, which gates avatar painting in
 * ChatScreen.paintForeground.
 */
final class ToggleAutoScrollCommand implements Action {
   private ChatScreen chat;

   ToggleAutoScrollCommand(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      this.chat.chatPanel.showAvatars = !this.chat.chatPanel.showAvatars;
   }
}
