/**
 * Passes the login screen's ID, lowercased and trimmed, to ViTalk.setAgreed, then starts the
 * connection.
 */
final class ConnectRetryAction
  implements Action
{
  private LoginScreen screen;

  ConnectRetryAction(LoginScreen screen)
  {
    this.screen = screen;
  }

  public final void perform() {
    ViTalk.setAgreed(screen.idField.getText().toLowerCase().trim());
    screen.connect();
  }
}
