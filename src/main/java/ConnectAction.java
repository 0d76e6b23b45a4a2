final class ConnectAction
    implements Action
{

    ConnectAction(ChatActivity mainApp)
    {
    }

    public final void perform()
    {
        if(ClockState.offline)
        {
            ItemFactory yesItem = new ItemFactory(Strings.yes(), new ConnectFallbackAction(this));
            ItemFactory noItem = new ItemFactory(Strings.no(), new DisconnectAction(this));
            App.getInstance().showDialog(Strings.confirmTitle(), null, yesItem, noItem);
        } else
        {
            Alerts.showDialog((byte)5, ChatActivity.playerId, ClockState.current().name, ClockState.offline);
        }
    }
}
