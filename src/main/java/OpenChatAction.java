final class OpenChatAction implements Action
{
    private ChatListView item;

    OpenChatAction(ChatListView list)
    {
        item = list;
    }

    public final void perform()
    {
        ChatScreen screen;
        if(App.getInstance().hasScreen(ChatListView.getSelectedRowOf(item).id))
        {
            App.getInstance().switchTo(ChatListView.getSelectedRowOf(item).id);
        }
        else
        {
            if(item.readOnly)
            {
                (screen = new ChatScreen((new StringBuffer()).append("Y! ").append(ChatListView.getSelectedRowOf(item).id).toString(), item.readOnly, false, null)).peerId = ChatListView.getSelectedRowOf(item).id;
            }
            else
            {
                (screen = new ChatScreen(ChatListView.getSelectedRowOf(item).id, item.readOnly, false, ChatListView.getSelectedRowOf(item).details)).title3 = ChatListView.getSelectedRowOf(item).displayName.equals("") ? ChatListView.getSelectedRowOf(item).id : ChatListView.getSelectedRowOf(item).displayName;
                ColumnDef def;
                if((def = ChatListView.getSelectedRowOf(item).columnDef) != null)
                {
                    screen.setStatus(Integer.toString(def.statusCode));
                }
            }

            App.getInstance().addScreen(screen);
            App.getInstance().switchTo(screen.key);
        }
    }
}
