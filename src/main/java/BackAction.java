/**
 * Goes back one step through the App given at construction.
 */
final class BackAction
  implements Action
{
  private App owner;

  BackAction(App game)
  {
    owner = game;
  }

  public final void perform() {
    owner.goBack();
  }
}
