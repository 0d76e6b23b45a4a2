/**
 * Clears App.link.closedOnPurpose, then runs LoginScreen.login, which checks the fields before
 * connecting.
 */
final class LoginAction
  implements Action
{
  private LoginScreen screen;

  LoginAction(LoginScreen screen)
  {
    this.screen = screen;
  }

  public final void perform()
  {
    App.link.closedOnPurpose = false;
    screen.login();
  }
}
