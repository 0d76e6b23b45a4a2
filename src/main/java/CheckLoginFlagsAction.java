/**
 * Sends a login-related request for the current session at most once while its requested flag
 * stays set. While the session is unfinished, it clears the game's default right text and sends a
 * message with the game id and session name. Once the session is finished, it sends an alert
 * carrying the session token instead.
 */
final class CheckLoginFlagsAction implements Action {

    /**
     * Game of the action.
     */
    private ChatActivity game;

    /**
     * Creates new action with given game .
     */
    CheckLoginFlagsAction(ChatActivity game) {
        this.game = game;
    }

    /**
     * Performs the action.
     */
    public final void perform() {
		
		if (!ClientSession.current().finished) {
			
            if (!ClientSession.current().requested) {
				
                // The flag is set before sending, so later calls skip both branches while it
                // remains true.
                ClientSession.current().requested = true;
				game.defaultRight.text = "";

				Message message = new Message(3604, 36);
				
				PacketWriter.write(ChatActivity.gameId, message);
				PacketWriter.write(ClientSession.current().name, message);
				
				PacketSender.send(message);
            }
        } else if (!ClientSession.current().requested) {
			
            ClientSession.current().requested = true;
			
			Alerts.send(ChatActivity.gameId, ClientSession.current().name, ClientSession.current().token);
		}
    }
}
