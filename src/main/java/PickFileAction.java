/**
 * Handles a pick in the file browser: for a file it restores the display, reads the file size and,
 * unless that read fails, asks ChatScreen to confirm the size before PngCheckAction starts
 * loading.
 */
final class PickFileAction implements Action {
  final PhotoViewer owner;
  
  private final Session browser;
  private final FileStorage codec;
  
  PickFileAction(final PhotoViewer owner, final Session browser, final FileStorage codec) {
    this.owner = owner;
    this.browser = browser;
    this.codec = codec;
  }
  
  public final void perform() {
    final String path = this.browser.getSelected(true);
    // Any other selection is ignored.
    if (Session.isFile(path)) {
      App.getInstance();
      App.restoreDisplay();
      final int size;
      if ((size = this.codec.fileSize(path)) < 0) {
        App.getInstance().showMessage("Error in reading file. ");
        return;
      }
      ChatScreen.confirmFileSize(size, new PngCheckAction(this, path));
    }
  }
}
