/**
 * If SudokuBoard.active is set, shows the leave-table prompt with yes/no items for
 * ConnectFallbackAction2 and DisconnectAction2. Otherwise it calls Alerts.leaveLinesTable with the
 * game id directly.
 */
final class ConnectAction2
    implements Action
{

    ConnectAction2(ChatActivity mainApp)
    {
    }

    public final void perform()
    {
        if(SudokuBoard.active)
        {
            ItemFactory yesItem = new ItemFactory(Strings.yesLabel(), new ConnectFallbackAction2(this));
            ItemFactory noItem = new ItemFactory(Strings.no(), new DisconnectAction2(this));
            App.getInstance().showDialog(Strings.leaveTablePrompt(), null, yesItem, noItem);
        }
        else
        {
            Alerts.leaveLinesTable(ChatActivity.gameId);
        }
    }
}
