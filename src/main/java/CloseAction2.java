/**
 * Goes back through the App singleton, not the constructor argument.
 */
final class CloseAction2
  implements Action
{
  CloseAction2(App game)
  {
  }

  public final void perform() {
    App.getInstance().goBack();
  }
}
