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
      App.getDisplay().showConfirm(Strings.getConfirmSettingPrompt(), new ConfirmSettingAction(this, toggle));
    }
    App.getDisplay().navBar.setState(1);
    App.getDisplay().replace(LoginScreen.getSettingsScreen());
    ViTalk.setColor(Theme.themeIndex);
  }
}
