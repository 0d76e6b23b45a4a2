/**
 * Goes back one step through the App given at construction.
 */
final class ScreenBackAction
  implements Action
{
  private App owner;

  ScreenBackAction(App game)
  {
    owner = game;
  }

  public final void perform() {
    owner.goBack();
  }
}
