/**
 * Removes the photo viewer screen from the app and clears the app's return screen.
 */
final class ResetViewAction implements Action {
  private PhotoViewer viewer;
  
  ResetViewAction(final PhotoViewer viewer) {
    this.viewer = viewer;
  }
  
  public final void perform() {
    App.instance.removeScreen(this.viewer);
    App.instance.setReturnScreen(null);
  }
}
