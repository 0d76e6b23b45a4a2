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
        App.getInstance().showMenu(new ItemStyle(ChatActivity.menuItems), 0);
        ChatActivity.refresh(game);
    }
}
