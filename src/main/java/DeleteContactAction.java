/**
 * Passes the name of the list's selected row to Alerts.requestMemberOption; no wait message is
 * shown.
 */
final class DeleteContactAction implements Action
{
    private ChatListView item;

    DeleteContactAction(ChatListView list)
    {
        item = list;
    }

    public final void perform()
    {
        Alerts.requestMemberOption(ChatListView.getSelectedRowOf(item).name);
    }
}
