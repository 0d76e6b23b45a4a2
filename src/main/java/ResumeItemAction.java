/**
 * Starts photo capture in the chat for the list's selected row, then shows that chat screen.
 */
final class ResumeItemAction implements Action
{
    private ChatListView item;

    ResumeItemAction(ChatListView list)
    {
        item = list;
    }

    public final void perform()
    {
        ChatScreen screen;
        (screen = App.getInstance().getChat(ChatListView.getSelectedRowOf(item).name)).capturePhoto();
        App.instance.showScreen(screen);
    }
}
