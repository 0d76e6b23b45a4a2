/**
 * Applies the selected language index through ViTalk.setLang, then calls ViTalk.clearRunning;
 * SaveSettingsAction shows it behind a confirm prompt.
 */
final class ConfirmSettingAction
  implements Action
{
  private final OptionSelector toggle;

  ConfirmSettingAction(SaveSettingsAction saveSettingsAction, OptionSelector languageChoice)
  {
    toggle = languageChoice;
  }

  public final void perform() {
    ViTalk.setLang(toggle.getSelectedIndex());
    ViTalk.clearRunning();
  }
}
