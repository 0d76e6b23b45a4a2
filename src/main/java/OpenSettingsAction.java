/**
 * Opens settings through the static LoginScreen.openSettings; the screen argument is unused.
 */
final class OpenSettingsAction
  implements Action
{
  OpenSettingsAction(LoginScreen screen)
  {
  }

  public final void perform() {
    LoginScreen.openSettings();
  }
}
