final class RemoveContactAction implements Action
{
    private ChatListView item;

    RemoveContactAction(ChatListView list)
    {
        item = list;
    }

    public final void perform()
    {
        ContactRequests.removeContact(ChatListView.getSelectedRowOf(item).id);
        ScreenManager.getInstance().showMessage(Texts.pleaseWait());
    }
}
