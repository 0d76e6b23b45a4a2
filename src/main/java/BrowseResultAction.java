/**
 * Continues the save flow after a file name is typed: the trimmed name and the storage go to a new
 * SaveNameAction, which is stored as the session's callback before the session opens with a
 * save-folder title.
 */
final class BrowseResultAction implements Action {
  final OpenBrowserAction owner;
  
  private final InputForm fileSystem;
  private final Session browser;
  private final FileStorage codec;
  
  BrowseResultAction(final OpenBrowserAction owner, final InputForm fileSystem, final Session browser, final FileStorage codec) {
    this.owner = owner;
    this.fileSystem = fileSystem;
    this.browser = browser;
    this.codec = codec;
  }
  
  public final void perform() {
    App.clearKeys();
    final String trim = this.fileSystem.nameField.getString().trim();
    this.browser.callback = new SaveNameAction(this, this.browser, this.codec, trim);
    this.browser.open(Strings.saveFolderTitle(), 2);
  }
}
