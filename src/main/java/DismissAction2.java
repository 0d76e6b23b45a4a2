/**
 * Goes back one step through the App given at construction.
 */
final class DismissAction2
  implements Action
{
  private App owner;

  DismissAction2(App game)
  {
    owner = game;
  }

  public final void perform() {
    owner.goBack();
  }
}
