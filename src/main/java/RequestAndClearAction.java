final class RequestAndClearAction implements Action {

    /**
     * Game of the action.
     */
    private ChatActivity game;

    /**
     * Creates new action with given game .
     */
    RequestAndClearAction(ChatActivity game) {
        this.game = game;
    }

    /**
     * Performs the action.
     */
    public final void perform() {
        App.getInstance().show(new ItemStyle(ChatActivity.screenStyle), 0);
        ChatActivity.refresh(game);
    }
}
