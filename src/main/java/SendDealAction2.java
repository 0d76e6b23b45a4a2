final class SendDealAction2
    implements Action
{

    private ChatActivity owner;

    SendDealAction2(ChatActivity mainApp)
    {
        owner = mainApp;
    }

    public final void perform()
    {
        App.getInstance().showScreen(new ItemStyle(ChatActivity.screenTitle), 0);
        ChatActivity.refreshAll(owner);

    }
}
