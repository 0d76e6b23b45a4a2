/**
 * Goes back from the current dialog and, when a file name is set, opens the bytes through
 * ChatScreen.viewImage, which shows only .png names.
 */
final class SendImageCommand implements Action {
   private ChatScreen chat;
   private final String name;
   private final byte[] data;
   private final String caption;

   SendImageCommand(ChatScreen chat, String name, byte[] data, String caption) {
      this.chat = chat;
      this.name = name;
      this.data = data;
      this.caption = caption;
   }

   public final void perform() {
      App.goBack();
      if(this.name != null) {
         ChatScreen.viewImage(this.name, this.data, this.caption);
      }

   }
}
