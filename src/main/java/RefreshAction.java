/**
 * Reconnects App.link; the LoginScreen argument is ignored.
 */
final class RefreshAction
  implements Action
{
  RefreshAction(LoginScreen screen)
  {
  }

  public final void perform() {
    App.link.reconnect();
  }
}
