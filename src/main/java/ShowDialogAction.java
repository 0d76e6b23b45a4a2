final class ShowDialogAction
    implements Action
{

    private ChatActivity owner;

    ShowDialogAction(ChatActivity mainApp)
    {
        owner = mainApp;
    }

    public final void perform()
    {
        Alerts.showDialog((byte)1, owner.roomTitle, ChatActivity.userName, false);
    }
}
