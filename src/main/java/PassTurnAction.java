// Passes the turn at a type-1 table; a player who passed waits for the next round
final class PassTurnAction implements Action {
    private ChatActivity game;
    private final CardHandScreen hand;

    PassTurnAction(ChatActivity game, CardHandScreen hand) {
        this.game = game;
        this.hand = hand;
    }

    public final void perform() {
        // A pass is sent only on the player's own turn, not during a new round, and not while one
        // is pending.
        if (ChatActivity.loginName.equals(hand.turnName) && !hand.newRound && !hand.sending) {
            // This is set before sending so a second press cannot pass twice.
            hand.sending = true;
            Message message = new Message(3411, 39);
            // The table name goes first, then the player.
            PacketWriter.writeString(game.targetName, message);
            PacketWriter.writeString(ChatActivity.loginName, message);
            PacketSender.send(message);
        }
    }
}
