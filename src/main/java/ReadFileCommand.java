/**
 * Takes the session's selected path from getSelected(true) and acts only if Session.isFile accepts
 * it, so any other path does nothing. A file that is not an image raises an alert with the
 * unsupported-file text and stops. An image file has its size looked up in the storage and passed
 * to chat.readFile along with true.
 */
final class ReadFileCommand implements Action {
   private ChatScreen chat;
   private final Session session;
   private final FileStorage storage;

   ReadFileCommand(ChatScreen chat, Session session, FileStorage storage) {
      this.chat = chat;
      this.session = session;
      this.storage = storage;
   }

   public final void perform() {
      String path;
      if(Session.isFile(path = session.getSelected(true))) {
         if(!App.isImageFile(path)) {
            App.getInstance();
            App.showAlert("Vitalk", Strings.unsupportedFile(), true);
            return;
         }

         this.chat.readFile(this.storage.fileSize(path), true);
      }

   }
}
