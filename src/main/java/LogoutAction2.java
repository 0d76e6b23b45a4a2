/**
 * Sends Message(5009, 2) through PacketSender and shows the wait message; the list argument is
 * ignored.
 */
final class LogoutAction2 implements Action
{
    LogoutAction2(ChatListView list)
    {
    }

    public final void perform()
    {
        PacketSender.send(new Message(5009, 2));
        App.getInstance().showWait(Strings.waitMessage());
    }
}
