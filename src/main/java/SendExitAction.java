/**
 * Sends a Message(4604, 46) carrying ChatActivity.gameId as its only string; the constructor
 * argument is unused.
 */
final class SendExitAction
    implements Action
{

    SendExitAction(ChatActivity mainApp)
    {
    }

    public final void perform()
    {
        String s = ChatActivity.gameId;
        Message message = new Message(4604, 46);
        PacketWriter.writeString(s, message);
        PacketSender.send(message);
    }
}
