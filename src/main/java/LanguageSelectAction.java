/**
 * Stores the selector's chosen index in T9TextInput.speedIndex and passes the same value to
 * ViTalk.setTypingSpeed.
 */
final class LanguageSelectAction
  implements Action
{
  private final OptionSelector toggle;

  LanguageSelectAction(OptionSelector speedChoice)
  {
    toggle = speedChoice;
  }

  public final void perform()
  {
    ViTalk.setTypingSpeed(T9TextInput.speedIndex = toggle.getSelectedIndex());
  }
}
