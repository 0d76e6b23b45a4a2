/**
 * Same steps as LoginAction: clears closedOnPurpose, then calls LoginScreen.login.
 */
final class RetryLoginAction
  implements Action
{
  private LoginScreen screen;

  RetryLoginAction(LoginScreen screen)
  {
    this.screen = screen;
  }

  public final void perform() {
    App.link.closedOnPurpose = false;
    screen.login();
  }
}
