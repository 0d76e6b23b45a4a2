/**
 * Submits the number typed in a text input. When the input is non-empty, it removes the input,
 * selects the listener item, and parses the text as a long. It then dispatches the value by type:
 * as an alert for types 1 to 4, or as a direct message for type 5.
 */
final class SendPacketAction implements Action {

    /**
     * Game of the action.
     */
    private ChatActivity game;
	
    /**
     * Text editor of the action.
     */
    private final T9TextInput request;
	
    /**
     * Listener of the action.
     */
    private final Item listener;

    /**
     * Type of the action.
     */
    private final byte type;

    /**
     * Creates new action with given game .
     */
    SendPacketAction(ChatActivity game, T9TextInput request, Item listener, byte type) {
        this.game = game;
        this.request = request;
        this.listener = listener;
        this.type = type;
    }

    /**
     * Performs the action.
     */
    public final void perform() {
		
		// Empty input sends nothing, but the game is still refreshed below.
		if (!request.getText().equals("")){
			
			game.removeItem(request);

			game.selectItem(listener);
			
			// Any type outside 1 to 5 sends nothing. Only type 1 addresses the target name and
			// login name rather than the game id.
			if (type == 1) {

				// Long.parseLong throws NumberFormatException on non-numeric text, after the input
				// has already been removed.
				Alerts.send((byte) 1, game.targetName, ChatActivity.loginName, Long.parseLong(request.getText()));

			} else if (type == 2) {

				Alerts.send((byte) 2, ChatActivity.gameId, ClientSession.current().name, Long.parseLong(request.getText()));

			} else if (type == 3) {
		
				Alerts.send(type, ChatActivity.gameId, Long.parseLong(request.getText()));

			} else if (type == 5) {
				
				long value = Long.parseLong(request.getText());
				
				Message message = new Message(4709, 47);
				
				PacketWriter.write(ChatActivity.gameId, message);
				PacketWriter.write(value, message);
				
				PacketSender.send(message);
				 
			} else if (type == 4) {
				
				Alerts.send(type, ChatActivity.gameId, Long.parseLong(request.getText()));
			}
		}
		
		ChatActivity.refresh(game);
	}
}
