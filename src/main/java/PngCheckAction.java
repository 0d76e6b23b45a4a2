/**
 * Runs once the size is confirmed, starting the viewer's load with true only for paths ending in
 * .png, in any letter case.
 */
final class PngCheckAction implements Action
{
  private PickFileAction parent;
  
  private final String path;
  
  PngCheckAction(final PickFileAction parent, final String path) {
    this.parent = parent;
    this.path = path;
  }
  
  public final void perform() {
    if (this.path.toLowerCase().endsWith(".png")) {
      this.parent.owner.startLoading(true);
    } else {
      this.parent.owner.startLoading(false);
    }
  }
}
