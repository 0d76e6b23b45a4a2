/**
 * Removes the shared InfoScreen instance, then goes back one step.
 */
final class ShowInfoScreenAction
  implements Action
{
  ShowInfoScreenAction(App game)
  {
  }

  public final void perform() {
    App.getInstance().removeScreen(InfoScreen.instance);
    App.getInstance().goBack();
  }
}
