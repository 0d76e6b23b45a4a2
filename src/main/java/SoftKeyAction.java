// Runs a server page script (ImageEntry.applyPacket) given with a soft key, button, choice or popup entry
final class SoftKeyAction implements Action {
  private final byte[] script;

  SoftKeyAction(final byte[] script) {
    this.script = script;
  }

  public final void perform() {
    ImageEntry.applyPacket(this.script);
  }
}
