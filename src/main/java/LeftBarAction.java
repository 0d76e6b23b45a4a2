// A button of a server dialog: closes the dialog, then runs its script
final class LeftBarAction implements Action {
  private final byte[] script;

  LeftBarAction(final byte[] script) {
    this.script = script;
  }

  public final void perform() {
    App.goBack();
    ImageEntry.applyPacket(this.script);
  }
}
