/**
 * Shows the menu from ChatScreen.getMenu as a popup, with argument 1.
 */
final class ChatMenuAction implements Action {
   private ChatScreen chat;

   ChatMenuAction(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      App.getInstance().showMenu(ChatScreen.getMenu(this.chat), 1);
   }
}
