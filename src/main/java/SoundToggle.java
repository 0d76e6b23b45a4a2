/**
 * Turns sound on when option index 0 is selected, and persists the flag under "sound".
 */
final class SoundToggle
  implements Action
{
  private final OptionSelector toggle;

  SoundToggle(OptionSelector sound)
  {
    toggle = sound;
  }

  public final void perform() {
    App.sound = (toggle.getSelectedIndex() == 0);
    ViTalk.writeFlag("sound", App.sound);
  }
}
