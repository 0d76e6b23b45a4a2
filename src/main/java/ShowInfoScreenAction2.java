/**
 * Removes the shared InfoScreen instance, then goes back one step.
 */
final class ShowInfoScreenAction2
  implements Action
{
  ShowInfoScreenAction2(App game)
  {
  }

  public final void perform() {
    App.getInstance().removeScreen(InfoScreen.instance);
    App.getInstance().goBack();
  }
}
