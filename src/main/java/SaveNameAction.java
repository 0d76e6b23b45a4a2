/**
 * Writes the owning viewer's bytes, reached through parent.owner.owner, to folderName inside
 * Session's current directory. Does nothing when that directory is the root "/". Otherwise it goes
 * back, reports a false result from write as a failure, and restores the display.
 */
final class SaveNameAction implements Action {
  private BrowseResultAction parent;
  private final Session browser;
  private final FileStorage codec;
  private final String folderName;
  
  SaveNameAction(final BrowseResultAction parent, final Session browser, final FileStorage codec, final String folderName) {
    this.parent = parent;
    this.browser = browser;
    this.codec = codec;
    this.folderName = folderName;
  }
  
  public final void perform() {
    if (Session.currentDirectory().equals("/")) {
      return;
    }
    App.goBack();
    if (!this.codec.write(Session.currentDirectory() + this.folderName, this.parent.owner.owner.data)) {
      App.getInstance().showMessage(Strings.saveFailed());
    }
    App.restoreDisplay();
  }
}
