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
        (screen = App.getInstance().findScreen(ChatListView.getSelectedRowOf(item).id)).capturePhoto();
        App.instance.show(screen);
    }
}
