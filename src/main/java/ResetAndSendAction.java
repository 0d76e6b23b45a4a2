/**
 * Clears the owner's defaultRight text and sends a 3405 message carrying the room and login names
 * when the login name occupies a slot.
 */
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
        // Every slot matching the login name sends its own message; no match sends nothing.
        for(index = 0; index < owner.slots.length; ++index)
            if(ChatActivity.loginName.equals(owner.slots[index].name))
            {
                owner.defaultRight.text = "";
                String room = owner.targetName;
                String user = ChatActivity.loginName;
                String name = room;
                Message packet = new Message(3405, 39);
                PacketWriter.writeString(name, packet);
                PacketWriter.writeString(user, packet);
                PacketSender.send(packet);
            }
    }
}
