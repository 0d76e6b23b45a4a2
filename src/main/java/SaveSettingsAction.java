/**
 * Removes the settings screen, sliding in direction 1, and applies the current theme index. If the
 * chosen language differs from Strings.language, it first shows a confirm prompt whose
 * ConfirmSettingAction applies the new language.
 */
final class SaveSettingsAction
  implements Action
{
  private final OptionSelector toggle;

  SaveSettingsAction(OptionSelector languageChoice)
  {
    toggle = languageChoice;
  }

  public final void perform() {
    if (toggle.getSelectedIndex() != Strings.language) {
      App.getInstance().showConfirm(Strings.getConfirmSettingPrompt(), new ConfirmSettingAction(this, toggle));
    }
    App.getInstance().slideDirection = 1;
    App.getInstance().removeScreen(LoginScreen.getSettingsScreen());
    ViTalk.setColor(Theme.themeIndex);
  }
}
