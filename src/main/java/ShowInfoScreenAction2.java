final class ShowInfoScreenAction2
  implements Action
{
  ShowInfoScreenAction2(App game)
  {
  }

  public final void perform() {
    App.getDisplay().replace(InfoScreen.instance);
    App.getDisplay().goBack();
  }
}
