/**
 * Calls App.link.reconnect; the LoginScreen argument is not kept.
 */
final class ReloadAction
  implements Action
{
  ReloadAction(LoginScreen screen)
  {
  }

  public final void perform() {
    App.link.reconnect();
  }
}
