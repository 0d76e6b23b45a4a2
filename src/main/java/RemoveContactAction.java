/**
 * Passes the name of the list's selected row to Alerts.requestAdminOption, then shows the wait
 * message.
 */
final class RemoveContactAction implements Action
{
    private ChatListView item;

    RemoveContactAction(ChatListView list)
    {
        item = list;
    }

    public final void perform()
    {
        Alerts.requestAdminOption(ChatListView.getSelectedRowOf(item).name);
        App.getInstance().showWait(Strings.waitMessage());
    }
}
