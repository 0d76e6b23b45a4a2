final class ReturnToScreenAction
  implements Action
{
  private final Screen screen;

  ReturnToScreenAction(App game, Screen target)
  {
    screen = target;
  }

  public final void perform() {
    App.getDisplay().replace(screen);
    App.getDisplay().updateMenu();
  }
}
