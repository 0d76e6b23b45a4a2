final class SendDealAction
    implements Action
{

    private ChatActivity owner;

    SendDealAction(ChatActivity mainApp)
    {
        owner = mainApp;
    }

    public final void perform()
    {
        App.getInstance().showScreen(new ItemStyle(ChatActivity.screenTitle), 0);
        ChatActivity.refreshAll(owner);
    }
}
