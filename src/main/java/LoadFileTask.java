/**
 * Runs on its own thread, started by PhotoViewer.startLoading, and reads the file currently
 * selected in Session. A missing file API or a null read ends with a message. In photo mode only
 * names ending in .png are handed to the upload viewer for display; otherwise the bytes go to the
 * viewer and upload() announces them.
 */
final class LoadFileTask implements Runnable {
  private PhotoViewer viewer;
  private final boolean loadAsPhoto;
  
  LoadFileTask(final PhotoViewer viewer, final boolean loadAsPhoto) {
    this.viewer = viewer;
    this.loadAsPhoto = loadAsPhoto;
  }
  
  public final void run() {
    final Session session = Session.getInstance();
    byte[] bytes;
    try {
      bytes = FileStorage.getInstance().read(session.getSelected(true));
    }
    catch (ClassNotFoundException ex) {
      App.getInstance().showMessage(Strings.noFileApi());
      return;
    }
    if (bytes == null) {
      App.getInstance().showMessage("Error in reading file. ");
      return;
    }
    if (this.loadAsPhoto) {
      if (session.getSelected(false).toLowerCase().endsWith(".png")) {
        App.instance.uploadViewer.setImageData(bytes, null, "Foto", true);
      }
    }
    else {
      this.viewer.data = bytes;
      PhotoViewer.upload(this.viewer);
    }
  }
}
