/**
 * Shows the login screen's menu through the App singleton, with 0 as the second argument.
 */
final class OpenMenuAction
  implements Action
{
  private LoginScreen screen;

  OpenMenuAction(LoginScreen screen)
  {
    this.screen = screen;
  }

  public final void perform() {
    App.getInstance().showMenu(screen.menu, 0);
  }
}
