/**
 * Turns auto-login on when option index 0 is selected, and persists the flag under "atlog".
 */
final class AutoLoginToggle
  implements Action
{
  private final OptionSelector toggle;

  AutoLoginToggle(OptionSelector autoLoginChoice)
  {
    toggle = autoLoginChoice;
  }

  public final void perform() {
    App.autoLogin = (toggle.getSelectedIndex() == 0);
    ViTalk.writeFlag("atlog", App.autoLogin);
  }
}
