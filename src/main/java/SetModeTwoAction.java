/**
 * Sets language 2 in both Strings and ViTalk, then rebuilds the app.
 */
final class SetModeTwoAction
  implements Action
{
  SetModeTwoAction(App game)
  {
  }

  public final void perform() {
    Strings.language = 2;
    ViTalk.setLang(2);
    App.getInstance().rebuild();
  }
}
