/**
 * Disconnects the packet sender first, then goes back one screen.
 */
final class LogoutAction
  implements Action
{
  LogoutAction(LoginScreen screen)
  {
  }

  public final void perform()
  {
    PacketSender.disconnect();
    App.getInstance().goBack();
  }
}
