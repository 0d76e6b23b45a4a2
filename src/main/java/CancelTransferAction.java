/**
 * Removes the given selection screen from the app without acting on any selection made there.
 */
final class CancelTransferAction implements Action {
  private final SelectScreen list;
  
  CancelTransferAction(final OpenEditorAction openEditorAction, final SelectScreen list) {
    this.list = list;
  }
  
  public final void perform() {
    App.getInstance().removeScreen(this.list);
  }
}
