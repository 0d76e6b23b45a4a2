final class ConnectRetryAction
  implements Action
{
  private LoginScreen screen;

  ConnectRetryAction(LoginScreen screen)
  {
    this.screen = screen;
  }

  public final void perform() {
    screen.connect();
  }
}
