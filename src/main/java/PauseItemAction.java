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
        (screen = App.getInstance().findScreen(ChatListView.getSelectedRowOf(item).id)).init();
        App.instance.show(screen);
    }
}
