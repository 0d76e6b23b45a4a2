final class ClearSessionAction implements Action {

    /**
     * Creates new action with given game .
     */
    ClearSessionAction(ChatActivity game) {

    }

    /**
     * Performs the action.
     */
    public final void perform() {
        App.links.remove(ChatActivity.gameId);
    }
}
