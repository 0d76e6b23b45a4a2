/**
 * Adds the bet input item to the stored ChatActivity and selects it, exactly as SortByDealAction
 * does.
 */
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
        owner.addItem(ChatActivity.getBetInput());
        owner.selectItem(ChatActivity.getBetInput());
    }
}
