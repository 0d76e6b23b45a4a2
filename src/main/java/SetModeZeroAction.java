/**
 * Sets language 0 in both Strings and ViTalk, then rebuilds the app.
 */
final class SetModeZeroAction
  implements Action
{
  SetModeZeroAction(App game)
  {
  }

  public final void perform() {
    Strings.language = 0;
    ViTalk.setLang(0);
    App.getInstance().rebuild();
  }
}
