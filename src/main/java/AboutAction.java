/**
 * Shows an info dialog with the app version, the about text, the website and the email.
 */
final class AboutAction
  implements Action
{
  AboutAction(LoginScreen screen)
  {
  }

  public final void perform() {
    App.getInstance().showInfo(new String[] { "Vitalk 0.733", Strings.getAboutText(), "Website: messenger.example", "Email: contact@messenger.example" });
  }
}
