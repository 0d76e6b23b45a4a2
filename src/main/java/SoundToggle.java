final class SoundToggle
  implements Action
{
  private final OptionSelector toggle;

  SoundToggle(OptionSelector sound)
  {
    toggle = sound;
  }

  public final void perform() {
    App.sound = (toggle.getSelectedIndex() == 1);
    ViTalk.writeFlag("sound", App.sound);
  }
}
