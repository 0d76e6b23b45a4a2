/**
 * Adds the bet input item to the stored ChatActivity and moves the selection onto it.
 */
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
        owner.addItem(ChatActivity.getBetInput());
        owner.selectItem(ChatActivity.getBetInput());
    }
}
