/**
 * Writes the held bytes under the given name into the Session's current folder. It then shows the
 * received-file dialog again through the owner's chat, passing caption as the file name and not as
 * an image, and restores the display. A failed write adds an error message. While the current
 * folder is "/", it does nothing.
 */
final class SaveFileCommand implements Action {
   private SaveLocationCommand owner;
   private final Session session;
   private final FileStorage storage;
   private final String name;
   private final byte[] data;
   private final String title;
   private final String caption;

   SaveFileCommand(SaveLocationCommand owner, Session session, FileStorage storage, String name, byte[] data, String title, String caption) {
      this.owner = owner;
      this.session = session;
      this.storage = storage;
      this.name = name;
      this.data = data;
      this.title = title;
      this.caption = caption;
   }

   public final void perform() {
      // The root folder cannot be written to
      if(!Session.currentDirectory().equals("/")) {
         boolean saved = this.storage.write(Session.currentDirectory() + this.name, this.data);
         this.owner.saveCommand.chat.showReceivedFile(this.data, this.title, this.caption, false);
         if(!saved) {
            App.getInstance().showMessage(Strings.saveFailed());
         }
         App.getInstance();
         App.restoreDisplay();
      }
   }
}
