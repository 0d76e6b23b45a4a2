/**
 * Sends Message(4508, 45) with the gameId; before sending it points the owner's defaultMiddle at
 * ChatActivity.backAction, with no condition checked.
 */
final class SendSkipAction
    implements Action
{

    private ChatActivity owner;

    SendSkipAction(ChatActivity mainApp)
    {
        owner = mainApp;
    }

    public final void perform()
    {
        owner.defaultMiddle = ChatActivity.backAction;
        String s = ChatActivity.gameId;
        Message message = new Message(4508, 45);
        PacketWriter.writeString(s, message);
        PacketSender.send(message);
    }
}
