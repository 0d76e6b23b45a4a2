/**
 * Takes a camera snapshot into the viewer as its image; if no bytes come back, it steps back a
 * screen and shows a capture-failed message.
 */
final class CapturePhotoAction implements Action {
  private PhotoViewer viewer;
  
  CapturePhotoAction(final PhotoViewer viewer) {
    this.viewer = viewer;
  }
  
  public final void perform() {
    final byte[] photo;
    if ((photo = CameraCapture.getInstance().captureSnapshot(true)) == null) {
      App.goBack();
      App.getInstance().showMessage(Strings.captureFailed());
    } else {
      this.viewer.setImageData(photo, null, "Foto", true);
    }
  }
}
