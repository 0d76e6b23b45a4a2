/**
 * Passes this viewer to PhotoViewer.upload when the action runs.
 */
final class SendPhotoAction implements Action {
  private PhotoViewer viewer;
  
  SendPhotoAction(final PhotoViewer viewer) {
    this.viewer = viewer;
  }
  
  public final void perform() {
    PhotoViewer.upload(viewer);
  }
}
