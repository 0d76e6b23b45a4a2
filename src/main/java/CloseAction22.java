/**
 * Goes back through the App singleton, not the constructor argument.
 */
final class CloseAction22
  implements Action
{
  CloseAction22(App game)
  {
  }

  public final void perform() {
    App.getInstance().goBack();
  }
}
