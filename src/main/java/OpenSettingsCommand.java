/**
 * Copies the chat subtitle into the shared roomInfo's roomName, then hides the menu and shows room
 * info, so the name is set before that screen is shown.
 */
final class OpenSettingsCommand implements Action {
   private ChatScreen chat;

   OpenSettingsCommand(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      App.getInstance().roomInfo.roomName = this.chat.subtitle;
      App.getInstance().hideMenu();
      App.getInstance().showRoomInfo();
   }
}
