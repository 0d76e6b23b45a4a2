final class ShowInfoScreenAction
  implements Action
{
  ShowInfoScreenAction(App game)
  {
  }

  public final void perform() {
    App.getDisplay().replace(InfoScreen.instance);
    App.getDisplay().goBack();
  }
}
