/**
 * When performed, adds the title of the chat given at construction to the application's favorites.
 */
final class AddFavoriteCommand implements Action {
   private ChatScreen chat;

   AddFavoriteCommand(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      App.getInstance().favorites.add(this.chat.title);
   }
}
