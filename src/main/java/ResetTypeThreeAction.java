final class ResetTypeThreeAction implements Action {

    /**
     * Game of the action.
     */
    private ChatActivity game;

    /**
     * Creates new action with given game .
     */
    ResetTypeThreeAction(ChatActivity game) {
        this.game = game;
    }

    /**
     * Performs the action.
     */
    public final void perform() {
        ChatActivity.sendRequest((byte) 3);
    }
}
