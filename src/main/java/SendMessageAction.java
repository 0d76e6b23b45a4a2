/**
 * Sends the typed ID in a Message through PacketSender, then shows a sent notice. An empty ID
 * shows a prompt instead.
 */
final class SendMessageAction
  implements Action
{
  private LoginScreen screen;

  SendMessageAction(LoginScreen screen)
  {
    this.screen = screen;
  }

  public final void perform() {
    if (screen.idField.getText().equals("")) {
      App.getInstance().showMessage(Strings.getEnterIdText());
      return;
    }
    // The link is opened before the message is built and sent.
    App.link.ensureOpen();

    Message msg = new Message(269, 13);
    PacketWriter.writeString(screen.idField.getText(), msg);

    PacketSender.send(msg);
    App.getInstance().showMessage(Strings.getSentText());
  }
}
