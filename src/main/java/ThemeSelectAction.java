/**
 * Only stores the selected index in Theme.themeIndex; SaveSettingsAction later passes it to
 * ViTalk.setColor.
 */
final class ThemeSelectAction
  implements Action
{
  private final OptionSelector toggle;

  ThemeSelectAction(OptionSelector themeChoice)
  {
    toggle = themeChoice;
  }

  public final void perform() {
    Theme.themeIndex = toggle.getSelectedIndex();
  }
}
