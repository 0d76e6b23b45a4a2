/**
 * Turns vibration on when option index 0 is selected, and persists the flag under "vibrate".
 */
final class VibrateToggle
  implements Action
{
  private final OptionSelector toggle;

  VibrateToggle(OptionSelector vibrateChoice)
  {
    toggle = vibrateChoice;
  }

  public final void perform() {
    App.vibrate = (toggle.getSelectedIndex() == 0);
    ViTalk.writeFlag("vibrate", App.vibrate);
  }
}
