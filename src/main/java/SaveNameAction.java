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
    if (Session.getCurrentFolder().equals("/")) {
      return;
    }
    App.instance.closeDialog();
    this.codec.writeFile(String.valueOf(Session.getCurrentFolder()) + this.folderName, this.parent.owner.owner.data);
    App.restoreDisplay();
  }
}
