/**
 * Opens a chat with the row selected in the ChatListView, or brings forward the one already open,
 * which it finds by title. For a read-only list the title is "Y! " plus the name, and the name
 * also becomes peerId. Otherwise the title is the name, title3 shows the note or, if the note is
 * empty, the name, and a label shows the level of any attached ColumnDef. The title checked and
 * the title shown must be built alike, or a second screen would open.
 */
final class ChatAction implements Action
{
    private ChatListView item;

    ChatAction(ChatListView list)
    {
        item = list;
    }

    public final void perform()
    {
        ChatScreen screen;
        if(App.getInstance().hasScreen((item.readOnly ? "Y! " : "") + ChatListView.getSelectedRowOf(item).name))
        {
            App.getInstance().showScreenByTitle((item.readOnly ? "Y! " : "") + ChatListView.getSelectedRowOf(item).name);
        }
        else
        {
            if(item.readOnly)
            {
                (screen = new ChatScreen((new StringBuffer()).append("Y! ").append(ChatListView.getSelectedRowOf(item).name).toString(), item.readOnly, false, null)).peerId = ChatListView.getSelectedRowOf(item).name;
            }
            else
            {
                (screen = new ChatScreen(ChatListView.getSelectedRowOf(item).name, item.readOnly, false, ChatListView.getSelectedRowOf(item).avatar)).title3 = ChatListView.getSelectedRowOf(item).note.equals("") ? ChatListView.getSelectedRowOf(item).name : ChatListView.getSelectedRowOf(item).note;
                ColumnDef def;
                if((def = ChatListView.getSelectedRowOf(item).contact) != null)
                {
                    screen.setLabel(Integer.toString(def.level));
                }
            }

            App.getInstance().addScreen(screen);
            App.getInstance().showScreenByTitle(screen.title);
        }
    }
}
