// "Send" in the chat's file browser: sends the chosen file as it is, whatever its type
final class BrowseFolderCommand implements Action {
   private ChatScreen chat;
   private final Session session;
   private final FileStorage storage;

   BrowseFolderCommand(ChatScreen chat, Session session, FileStorage storage) {
      this.chat = chat;
      this.session = session;
      this.storage = storage;
   }

   public final void perform() {
      String path;
      if(Session.isFile(path = session.getSelected(true))) {
         this.chat.readFile(this.storage.fileSize(path), false);
      }
   }
}
