/**
 * Reads host:port text from the dialog's field, reconnects PacketSender to it and resets Alerts.
 * It then closes the dialog. The LoginScreen argument is not kept.
 */
final class ConnectIpAction
  implements Action
{
  private final MenuScreen dialog;

  ConnectIpAction(LoginScreen screen, MenuScreen loginScreen)
  {
    dialog = loginScreen;
  }

  public final void perform()
  {
    // Without a colon, indexOf gives -1 and substring(0, -1) throws. For "host:5000", colon is 4,
    // which gives ip "host" and port 5000.
    int colon = dialog.list.getText().indexOf(":");
    String ip;
    int port;
    try
    {
      ip = dialog.list.getText().substring(0, colon);
      port = Integer.parseInt(dialog.list.getText().substring(colon + 1));
    }
    catch (RuntimeException e)
    {
      // no colon, or no port number after it: the dialog stays for another try
      App.getInstance().showMessage(Strings.invalidInputPrefix());
      return;
    }
    PacketSender.connect(ip, ip, port, port);
    Alerts.reset();
    App.getInstance().showToast(new StringBuffer().append("Connect to ").append(ip).append(":").append(port).toString());
    App.getInstance().keepMenus = true;
    App.getInstance().removeScreen(dialog);
  }
}
