final class AddContactAction2 implements Action
{
    private ChatListView item;

    AddContactAction2(ChatListView list)
    {
        item = list;
    }

    public final void perform()
    {
        ContactRequests.addContact(ChatListView.getSelectedRowOf(item).id);
        ScreenManager.getInstance().showMessage(Texts.pleaseWait());
    }
}
