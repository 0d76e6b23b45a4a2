final class DeleteContactAction implements Action
{
    private ChatListView item;

    DeleteContactAction(ChatListView list)
    {
        item = list;
    }

    public final void perform()
    {
        ContactRequests.deleteContact(ChatListView.getSelectedRowOf(item).id);
    }
}
