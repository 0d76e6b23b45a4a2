/**
 * If ClockState.inProgress is set, shows the leave-table prompt with yes/no items for
 * ConnectFallbackAction and DisconnectAction. Otherwise it sends the code-5 alert with the game
 * id, clock name and flag directly.
 */
final class ConnectAction
    implements Action
{

    ConnectAction(ChatActivity mainApp)
    {
    }

    public final void perform()
    {
        if(ClockState.inProgress)
        {
            ItemFactory yesItem = new ItemFactory(Strings.yesLabel(), new ConnectFallbackAction(this));
            ItemFactory noItem = new ItemFactory(Strings.no(), new DisconnectAction(this));
            App.getInstance().showDialog(Strings.leaveTablePrompt(), null, yesItem, noItem);
        } else
        {
            Alerts.send((byte)5, ChatActivity.gameId, ClockState.current().name, ClockState.inProgress);
        }
    }
}
