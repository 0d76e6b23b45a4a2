/**
 * Opens the file chooser in the chat for the list's selected row, then shows that chat screen.
 */
final class PauseItemAction implements Action
{
    private ChatListView item;

    PauseItemAction(ChatListView list)
    {
        item = list;
    }

    public final void perform()
    {
        ChatScreen screen;
        (screen = App.getInstance().getChat(ChatListView.getSelectedRowOf(item).name)).chooseFileToSend();
        App.instance.showScreen(screen);
    }
}
