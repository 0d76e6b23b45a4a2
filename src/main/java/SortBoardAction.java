final class SortBoardAction
    implements Action
{

    private ChatActivity owner;

    SortBoardAction(ChatActivity mainApp)
    {
        owner = mainApp;
    }

    public final void perform()
    {
        owner.applySort(ChatActivity.sortByValue());
        owner.applyOrder(ChatActivity.sortByValue());
    }
}
