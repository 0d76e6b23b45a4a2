final class LogoutAction2 implements Action
{
    LogoutAction2(ChatListView list)
    {
    }

    public final void perform()
    {
        Packet packet;
        Connection.send(packet = new Packet(5009, 2));
        ScreenManager.getInstance().showMessage(Texts.pleaseWait());
    }
}
