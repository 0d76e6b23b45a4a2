/**
 * Sets language 1 in both Strings and ViTalk, then rebuilds the app.
 */
final class SetModeOneAction
  implements Action
{
  SetModeOneAction(App game)
  {
  }

  public final void perform() {
    Strings.language = 1;
    ViTalk.setLang(1);
    App.getInstance().rebuild();
  }
}
