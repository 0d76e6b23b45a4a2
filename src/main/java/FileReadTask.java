/**
 * Reads the file selected in the Session through FileStorage and hands the bytes on. With
 * showAsImage it opens them in the image viewer, which acts only on .png names; otherwise it
 * starts sending them to the chat's peer. A ClassNotFoundException or a null read shows an error
 * message instead.
 */
final class FileReadTask implements Runnable {
   private ChatScreen chat;
   private final boolean showAsImage;

   FileReadTask(ChatScreen chat, boolean showAsImage) {
      this.chat = chat;
      this.showAsImage = showAsImage;
   }

   public final void run() {
      Session session = Session.getInstance();
      byte[] data;
      try {
         FileStorage storage = FileStorage.getInstance();
         data = storage.read(session.getSelected(true));
      } catch (ClassNotFoundException e) {
         App.getInstance().showMessage(Strings.noFileApi());
         return;
      }

      if(data == null) {
         App.getInstance().showMessage("Error in reading file. ");
      } else {
         if(this.showAsImage) {
            ChatScreen.viewImage(session.getSelected(false), data, null);
         } else {
            this.chat.startSend(session.getSelected(false), data);
         }

      }
   }
}
