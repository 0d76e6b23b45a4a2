final class SortByDealAction
    implements Action
{

    private ChatActivity owner;

    SortByDealAction(ChatActivity mainApp)
    {
        owner = mainApp;
    }

    public final void perform()
    {
        owner.applySort(ChatActivity.sortByDeal());
        owner.applyOrder(ChatActivity.sortByDeal());
    }
}
