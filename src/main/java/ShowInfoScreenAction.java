final class ShowInfoScreenAction
  implements Action
{
  ShowInfoScreenAction(App game)
  {
  }

  public final void perform() {
    App.getInstance().replace(InfoScreen.instance);
    App.getInstance().goBack();
  }
}
