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
        owner.addItem(ChatActivity.getRightInput());
        owner.selectItem(ChatActivity.getRightInput());
        ChatActivity.refresh(owner);
    }
}
