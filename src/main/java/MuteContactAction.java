/**
 * Passes the list's selected row name to Alerts.openAlbum, then shows the wait message.
 */
final class MuteContactAction implements Action
{
    private ChatListView item;

    MuteContactAction(ChatListView list)
    {
        item = list;
    }

    public final void perform()
    {
        Alerts.openAlbum(ChatListView.getSelectedRowOf(item).name);
        App.getInstance().showWait(Strings.waitMessage());
    }
}
