/**
 * Exits through the App singleton; neither constructor uses its argument.
 */
final class ExitAction
  implements Action
{
  ExitAction(LoginScreen screen)
  {
  }

  ExitAction(ConfirmExitAction owner)
  {
  }

  public final void perform() {
    App.getInstance().exit();
  }
}
