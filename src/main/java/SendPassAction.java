/**
 * Sends Message(4704, 47) with the gameId only while the current ClockState is neither finished
 * nor requested.
 */
final class SendPassAction
    implements Action
{

    private ChatActivity owner;

    SendPassAction(ChatActivity mainApp)
    {
        owner = mainApp;
    }

    public final void perform()
    {
        if(!ClockState.current().finished && !ClockState.current().requested)
        {
            // Marking requested first makes repeat performs on the same state send nothing.
            ClockState.current().requested = true;
            owner.defaultRight = null;
            String s = ChatActivity.gameId;
            Message message = new Message(4704, 47);
            PacketWriter.writeString(s, message);
            PacketSender.send(message);
        }
    }
}
