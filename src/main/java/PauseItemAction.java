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
        (screen = ScreenManager.getInstance().findScreen(ChatListView.getSelectedRowOf(item).id)).init();
        ScreenManager.canvas.show(screen);
    }
}
