/**
 * Accepts the Caro invitation for the stored name and opens a CaroGameScreen whose roomId is that
 * name and whose myMark is 2. It then redraws and calls goBack.
 */
final class ConfirmSaveAction
  implements Action
{
  private App owner;
  private final String name;

  ConfirmSaveAction(App game, String string)
  {
    owner = game;
    name = string;
  }

  public final void perform() {
    Alerts.answerCaroInvitation(name, true);
    CaroGameScreen game = new CaroGameScreen(name);
    game.roomId = name;
    game.myMark = 2;
    owner.showScreen(game);
    App.redraw();
    owner.goBack();
  }
}
