final class ConnectFallbackAction
    implements Action
{

    ConnectFallbackAction(ConnectAction parent)
    {
    }

    public final void perform()
    {
        Alerts.showDialog((byte)5, ChatActivity.playerId, ClockState.current().name, ClockState.offline);
    }
}
