/**
 * Passes the name of the list's selected row to Alerts.requestContactInfo, then shows the wait
 * message.
 */
final class AddContactAction2 implements Action
{
    private ChatListView item;

    AddContactAction2(ChatListView list)
    {
        item = list;
    }

    public final void perform()
    {
        Alerts.requestContactInfo(ChatListView.getSelectedRowOf(item).name);
        App.getInstance().showWait(Strings.waitMessage());
    }
}
