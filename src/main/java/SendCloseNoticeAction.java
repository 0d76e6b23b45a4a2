final class SendCloseNoticeAction implements Action {

    /**
     * Creates new action with given game .
     */
    SendCloseNoticeAction(ChatActivity game) {

    }

    /**
     * Performs the action.
     */
    public final void perform() {
        Message message = new Message(4509, 45);
        
        PacketWriter.write(ChatActivity.gameId, message);
        
        PacketSender.send(message);
    }
}
