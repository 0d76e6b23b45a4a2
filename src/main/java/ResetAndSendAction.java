final class ResetAndSendAction implements Action
{
    private ChatActivity owner;

    ResetAndSendAction(ChatActivity activity)
    {
        owner = activity;
    }

    public final void perform()
    {
        int index;
        for(index = 0; index < owner.members.length; ++index)
            if(owner.members[index].name.equals(ChatActivity.userName))
            {
                owner.inputBox.text = "";
                String room = owner.roomName;
                String user = ChatActivity.userName;
                String name = room;
                Message packet = new Message(3405, 39);
                PacketWriter.writeString(name, packet);
                PacketWriter.writeString(user, packet);
                PacketSender.send(packet);
            }
    }
}
