/**
 * Removes the given ItemLayout screen from the App given at construction, rather than showing it.
 */
final class ShowScreenAction
  implements Action
{
  private App game;
  private final ItemLayout screen;

  ShowScreenAction(App game, ItemLayout screen)
  {
    this.game = game;
    this.screen = screen;
  }

  public final void perform() {
    game.removeScreen(screen);
  }
}
