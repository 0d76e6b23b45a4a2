/**
 * Scans ListScreen's mainCards for the first card that is both flipped and visible, sends it in a
 * Message(4507, 45) with the gameId, and stops.
 */
final class SendPlayAction
    implements Action
{

    private ChatActivity owner;

    SendPlayAction(ChatActivity mainApp)
    {
        owner = mainApp;
    }

    public final void perform()
    {
        for(int i = 0; i < ListScreen.current().mainCards.size(); i++)
        {
            CardView card = (CardView)ListScreen.current().mainCards.elementAt(i);
            if(card.flipped && card.visible)
            {
                owner.defaultRight = null;
                String s = ChatActivity.gameId;
                // Packs faceIndex above the low two bits and slot into them, so slot must be 0 to
                // 3 to stay separate: faceIndex 3, slot 1 gives 12 + 1 = 13.
                byte cardByte = (byte)((card.faceIndex << 2) + card.slot);
                Message message = new Message(4507, 45);
                PacketWriter.writeString(s, message);
                PacketWriter.writeByte(cardByte, message);
                PacketSender.send(message);
                ListScreen.cursor = 0;
                // Only the first match is sent; with no match nothing is sent.
                return;
            }
        }

    }
}
