/*
 * First step of saving a received file. Closes the current screen and shows the InputForm for a
 * file name, filled in with the received one. Its callback is a SaveLocationCommand, which keeps
 * this command for the file's data, peer and name.
 */
import javax.microedition.lcdui.Display;

final class SaveReceivedFileCommand implements Action {
   final ChatScreen chat;
   final String fileName;
   final byte[] data;
   final String peer;

   SaveReceivedFileCommand(ChatScreen chat, String fileName, byte[] data, String peer) {
      this.chat = chat;
      this.fileName = fileName;
      this.data = data;
      this.peer = peer;
   }

   public final void perform() {
      App.goBack();
      InputForm form = InputForm.getInstance();
      try {
         FileStorage storage = FileStorage.getInstance();
         form.show(Strings.fileNameTitle(), Strings.fileNameTitle(), this.fileName, 1);
         form.callback = new SaveLocationCommand(this, form, Session.getInstance(), storage);
         Display.getDisplay(ViTalk.instance).setCurrent(form);
      } catch (ClassNotFoundException e) {
         // FileStorage.getInstance throws this before anything is shown, so instead of the form
         // the user sees a message that there is no file API.
         App.getInstance().showMessage(Strings.noFileApi());
      }
   }
}
