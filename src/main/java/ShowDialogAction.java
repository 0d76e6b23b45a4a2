/**
 * Calls Alerts.send with byte 1, the owner's targetName, ChatActivity.loginName and false.
 */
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
        Alerts.send((byte)1, owner.targetName, ChatActivity.loginName, false);
    }
}
