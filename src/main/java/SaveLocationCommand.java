/**
 * Second step of saving a received file. Takes the name typed in the InputForm, trimmed, and opens
 * the Session folder chooser. Its callback is a SaveFileCommand carrying that name and the data,
 * peer and original file name of the SaveReceivedFileCommand.
 */
final class SaveLocationCommand implements Action {
   final SaveReceivedFileCommand saveCommand;
   private final InputForm form;
   private final Session session;
   private final FileStorage storage;

   SaveLocationCommand(SaveReceivedFileCommand saveCommand, InputForm form, Session session, FileStorage storage) {
      this.saveCommand = saveCommand;
      this.form = form;
      this.session = session;
      this.storage = storage;
   }

   public final void perform() {
      String name = this.form.nameField.getString().trim();
      this.session.callback = new SaveFileCommand(this, this.session, this.storage, name, this.saveCommand.data, this.saveCommand.peer, this.saveCommand.fileName);
      this.session.open(Strings.saveFolderTitle(), 2);
   }
}
