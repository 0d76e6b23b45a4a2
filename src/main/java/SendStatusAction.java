final class SendStatusAction implements Action {

    /**
     * Creates new action with given game .
     */
    SendStatusAction(ChatActivity game) {
		
    }

    /**
     * Performs the action.
     */
    public final void perform() {
		
        Message message = new Message(3404, 39);
        
        PacketWriter.write(ChatActivity.loginName, message);
        
        PacketSender.send(message);
    }
}
