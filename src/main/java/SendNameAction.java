final class SendNameAction implements Action
{
    private ChatActivity owner;

    SendNameAction(ChatActivity activity)
    {
        owner = activity;
    }

    public final void perform()
    {
        String room = owner.roomName;
        String user = ChatActivity.userName;
        String name = room;
        Message packet = new Message(3406, 39);
        PacketWriter.writeString(name, packet);
        PacketWriter.writeString(user, packet);
        PacketSender.send(packet);
    }
}
