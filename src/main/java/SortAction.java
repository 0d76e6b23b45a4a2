/**
 * Adds the chat input item to the stored ChatActivity and selects it, with no refresh afterwards.
 */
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
        owner.addItem(ChatActivity.getChatInput());
        owner.selectItem(ChatActivity.getChatInput());
    }
}
