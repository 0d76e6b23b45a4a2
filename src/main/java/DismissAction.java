/**
 * Goes back one step through the App given at construction.
 */
final class DismissAction
  implements Action
{
  private App owner;

  DismissAction(App game)
  {
    owner = game;
  }

  public final void perform() {
    owner.goBack();
  }
}
