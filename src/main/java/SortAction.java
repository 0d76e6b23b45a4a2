final class SortAction
    implements Action
{

    private ChatActivity owner;

    SortAction(ChatActivity mainApp)
    {
        owner = mainApp;
    }

    public final void perform()
    {
        owner.applySort(ChatActivity.sortByValue());
        owner.applyOrder(ChatActivity.sortByValue());
    }
}
