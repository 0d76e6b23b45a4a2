/*
 * Asks for a file name to save the viewer's photo, prefilling the shared input form with the
 * viewer's title and attaching a BrowseResultAction as the form's callback.
 */
import javax.microedition.lcdui.Display;

final class OpenBrowserAction implements Action {
  final PhotoViewer owner;
  
  OpenBrowserAction(final PhotoViewer owner) {
    this.owner = owner;
  }
  
  public final void perform() {
    App.goBack();
    final Session session = Session.getInstance();
    final InputForm instance = InputForm.getInstance();
    try {
      final FileStorage storage = FileStorage.getInstance();
      instance.show(Strings.fileNameTitle(), Strings.fileNameTitle(), this.owner.title, 1);
      instance.callback = new BrowseResultAction(this, instance, session, storage);
      Display.getDisplay(ViTalk.instance).setCurrent(InputForm.instance);
    }
    catch (ClassNotFoundException ex) {
      App.getInstance();
      App.showAlert("Vitalk", Strings.noFileApi(), true);
    }
  }
}
