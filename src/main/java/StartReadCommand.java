/**
 * Reads a file for the chat through a FileReadTask on a new thread, passing on whether it is an
 * image.
 */
final class StartReadCommand implements Action {
   private ChatScreen chat;
   private final boolean image;

   StartReadCommand(ChatScreen chat, boolean image) {
      this.chat = chat;
      this.image = image;
   }

   public final void perform() {
      new Thread(new FileReadTask(this.chat, this.image)).start();
   }
}
