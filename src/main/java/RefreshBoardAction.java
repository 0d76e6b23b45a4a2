/**
 * Adds the chat input item to the stored ChatActivity, moves the selection onto it, then runs
 * ChatActivity.refresh on that owner.
 */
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
        owner.addItem(ChatActivity.getChatInput());
        owner.selectItem(ChatActivity.getChatInput());
        ChatActivity.refresh(owner);
    }
}
