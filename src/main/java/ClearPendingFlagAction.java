final class ClearPendingFlagAction implements Action {

    /**
     * Game of the action.
     */
    private ChatActivity game;

    /**
     * Creates new action with given game .
     */
    ClearPendingFlagAction(ChatActivity game) {
        this.game = game;
    }

    /**
     * Performs the action.
     */
    public final void perform() {
		
		if (!ListScreen.current().finished && !ListScreen.current().requested) {
			
            ListScreen.current().requested = true;
            game.defaultRight = null;
            
			Message message = new Message(4505, 45);
			
			PacketWriter.write(ChatActivity.gameId, message);
			
			PacketSender.send(message);
        }
    }
}
