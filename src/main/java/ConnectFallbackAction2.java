/**
 * Yes choice of the prompt: calls Alerts.leaveLinesTable with the current game id.
 */
final class ConnectFallbackAction2
    implements Action
{

    ConnectFallbackAction2(ConnectAction2 parent)
    {
    }

    public final void perform()
    {
        Alerts.leaveLinesTable(ChatActivity.gameId);
    }
}
