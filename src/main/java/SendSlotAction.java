final class SendSlotAction implements Action {

    /**
     * Game of the action.
     */
    private ChatActivity game;

    /**
     * Index of the action.
     */
    private final int slot;

    /**
     * Creates new action with given game and index.
     */
    SendSlotAction(ChatActivity game, int slot) {
        this.game = game;
        this.slot = slot;
    }

    /**
     * Performs the action.
     */
    public final void perform() {
		
        Message message = new Message(3412, 39);
        
        PacketWriter.write(ChatActivity.loginName, message);
        PacketWriter.write(ChatActivity.gameId, message);
        PacketWriter.write(game.slots[slot].name, message);
        
        PacketSender.send(message);
    }
}
