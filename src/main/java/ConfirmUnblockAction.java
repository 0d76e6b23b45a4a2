/**
 * Sets the block flag to 0 for the given name under the logged-in user, then goes back.
 */
final class ConfirmUnblockAction
  implements Action
{
  private App owner;
  private final String name;

  ConfirmUnblockAction(App game, String string)
  {
    owner = game;
    name = string;
  }

  public final void perform() {
    Alerts.setBlocked(PeerInfo.loginName, name, 0);
    owner.goBack();
  }
}
