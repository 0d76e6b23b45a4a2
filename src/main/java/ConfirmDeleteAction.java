/**
 * Declines the Caro invitation for the stored name through Alerts, then calls goBack on the owning
 * App.
 */
final class ConfirmDeleteAction
  implements Action
{
  private App owner;
  private final String name;

  ConfirmDeleteAction(App game, String string)
  {
    owner = game;
    name = string;
  }

  public final void perform() {
    Alerts.answerCaroInvitation(name, false);
    owner.goBack();
  }
}
