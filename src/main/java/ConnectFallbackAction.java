/**
 * Yes choice of the prompt: sends the code-5 alert with the game id, current clock name and
 * in-progress flag.
 */
final class ConnectFallbackAction
    implements Action
{

    ConnectFallbackAction(ConnectAction parent)
    {
    }

    public final void perform()
    {
        Alerts.send((byte)5, ChatActivity.gameId, ClockState.current().name, ClockState.inProgress);
    }
}
