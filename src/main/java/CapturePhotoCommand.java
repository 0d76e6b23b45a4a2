/**
 * When performed, hands off to the chat's capturePhoto method and keeps no other state.
 */
final class CapturePhotoCommand implements Action {
   private ChatScreen chat;

   CapturePhotoCommand(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      this.chat.capturePhoto();
   }
}
