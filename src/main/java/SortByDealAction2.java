final class SortByDealAction2
    implements Action
{

    private ChatActivity owner;

    SortByDealAction2(ChatActivity mainApp)
    {
        owner = mainApp;
    }

    public final void perform()
    {
        owner.applySort(ChatActivity.sortByDeal());
        owner.applyOrder(ChatActivity.sortByDeal());
    }
}
