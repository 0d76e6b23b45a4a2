/**
 * Sends a message with the game id and session name on every call until the session is ready. Once
 * it is ready, it sends the token alert once, guarded by the session's requested flag.
 */
final class CheckPendingFlagAction implements Action {

    /**
     * Creates new action with given game .
     */
    CheckPendingFlagAction(ChatActivity game) {

    }

    /**
     * Performs the action.
     */
    public final void perform() {
		
		if (!ClientSession.current().ready) {
			
            Message message = new Message(3606, 36);
            
            PacketWriter.write(ChatActivity.gameId, message);
            PacketWriter.write(ClientSession.current().name, message);
			
			PacketSender.send(message);
			
            // Returning here keeps the alert from going out before the session is ready.
            return;
        }
		
        if (!ClientSession.current().requested) {
			
            ClientSession.current().requested = true;
			
			Alerts.send(ChatActivity.gameId, ClientSession.current().name, ClientSession.current().token);
        }
    }
}
