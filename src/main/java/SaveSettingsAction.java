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
    App.getInstance().navBar.setState(1);
    App.getInstance().replace(LoginScreen.getSettingsScreen());
    ViTalk.setColor(Theme.themeIndex);
  }
}
