/**
 * Goes back, clears the chat screen's awaitingFile flag, then calls Alerts.acceptFile with false
 * for the given name.
 */
final class ConfirmCloseAction
  implements Action
{
  private App owner;
  private final ChatScreen item;
  private final String name;

  ConfirmCloseAction(App game, ChatScreen item, String string)
  {
    owner = game;
    this.item = item;
    name = string;
  }

  public final void perform() {
    owner.goBack();
    item.awaitingFile = false;
    Alerts.acceptFile(false, name);
  }
}
