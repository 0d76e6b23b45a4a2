// The owner of a type-2 table sends a player away
final class SessionKickAction implements Action {
    /**
     * A seat index into ClientSession.slots, looked up only when the action runs, so it names
     * whoever sits there at that moment.
     */
    private final int slot;

    SessionKickAction(ChatActivity game, int slot) {
        this.slot = slot;
    }

    public final void perform() {
        // The packet carries the local login, the game id and the seated player's name, in that
        // order.
        Message message = new Message(3612, 36);
        PacketWriter.writeString(ChatActivity.loginName, message);
        PacketWriter.writeString(ChatActivity.gameId, message);
        PacketWriter.writeString(((BoardSlot) ClientSession.slots.elementAt(slot)).name, message);
        PacketSender.send(message);
    }
}
