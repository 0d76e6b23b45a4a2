/**
 * Sends a Message(4511, 45) carrying ChatActivity.gameId, then resets ListScreen.cursor to 0.
 */
final class SendLeaveAction
    implements Action
{

    SendLeaveAction(ChatActivity mainApp)
    {
    }

    public final void perform()
    {
        String s = ChatActivity.gameId;
        Message message = new Message(4511, 45);
        PacketWriter.writeString(s, message);
        PacketSender.send(message);
        // The reset follows the send directly, without waiting for any reply.
        ListScreen.cursor = 0;
    }
}
