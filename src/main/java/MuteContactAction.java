final class MuteContactAction implements Action
{
    private ChatListView item;

    MuteContactAction(ChatListView list)
    {
        item = list;
    }

    public final void perform()
    {
        ContactRequests.muteContact(ChatListView.getSelectedRowOf(item).id);
        ScreenManager.getInstance().showMessage(Texts.pleaseWait());
    }
}
