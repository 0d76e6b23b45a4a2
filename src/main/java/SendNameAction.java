/**
 * Sends a 3406 message with the owner's target room name followed by the login name.
 */
final class SendNameAction implements Action
{
    private ChatActivity owner;

    SendNameAction(ChatActivity activity)
    {
        owner = activity;
    }

    public final void perform()
    {
        String room = owner.targetName;
        String user = ChatActivity.loginName;
        String name = room;
        // No slot check or text clearing comes before this send.
        Message packet = new Message(3406, 39);
        PacketWriter.writeString(name, packet);
        PacketWriter.writeString(user, packet);
        PacketSender.send(packet);
    }
}
