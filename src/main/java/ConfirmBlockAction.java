/**
 * Sets the block flag to 1 for the given name under the logged-in user, then goes back.
 */
final class ConfirmBlockAction
  implements Action
{
  private App owner;
  private final String name;

  ConfirmBlockAction(App game, String string)
  {
    owner = game;
    name = string;
  }

  public final void perform() {
    Alerts.setBlocked(PeerInfo.loginName, name, 1);
    owner.goBack();
  }
}
