final class MuteContactAction implements Action
{
    private ChatListView item;

    MuteContactAction(ChatListView list)
    {
        item = list;
    }

    public final void perform()
    {
        Alerts.muteContact(ChatListView.getSelectedRowOf(item).id);
        App.getInstance().showMessage(Strings.pleaseWait());
    }
}
