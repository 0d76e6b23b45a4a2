/**
 * Removes the given screen from App and redraws. The App constructor argument is not kept.
 */
final class ReturnToScreenAction
  implements Action
{
  private final Screen screen;

  ReturnToScreenAction(App game, Screen target)
  {
    screen = target;
  }

  public final void perform() {
    App.getInstance().removeScreen(screen);
    App.redraw();
  }
}
