final class RefreshBoardAction
    implements Action
{

    private ChatActivity owner;

    RefreshBoardAction(ChatActivity mainApp)
    {
        owner = mainApp;
    }

    public final void perform()
    {
        owner.applySort(ChatActivity.sortByValue());
        owner.applyOrder(ChatActivity.sortByValue());
        ChatActivity.refreshAll(owner);
    }
}
