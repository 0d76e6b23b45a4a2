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
        (screen = ScreenManager.getInstance().findScreen(ChatListView.getSelectedRowOf(item).id)).capturePhoto();
        ScreenManager.canvas.show(screen);
    }
}
