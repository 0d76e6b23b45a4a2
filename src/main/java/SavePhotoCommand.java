/**
 * Runs as the camera callback set by capturePhoto. It opens the snapshot in a PhotoViewer with
 * save and send commands, titled with the chat title and named from the current time plus ".png".
 * A null snapshot goes back and shows a capture-failed message.
 */
final class SavePhotoCommand implements Action {
   private ChatScreen chat;

   SavePhotoCommand(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      byte[] photo;
      if((photo = CameraCapture.getInstance().captureSnapshot(false)) == null) {
         App.goBack();
         App.getInstance().showMessage(Strings.captureFailed());
      } else {
         PhotoViewer viewer;
         (viewer = new PhotoViewer()).bindSaveCommand(2);
         viewer.bindSendCommand(1);
         viewer.setImageData(photo, this.chat.title, ImageItem.sanitizeFileName(Long.toString(System.currentTimeMillis()), 1) + ".png", true);
      }
   }
}
