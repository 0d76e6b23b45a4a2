final class ApplyDataAction implements Action {

    /**
     * Game of the action.
     */
    private ChatActivity game;

    /**
     * Creates new action with given game .
     */
    ApplyDataAction(ChatActivity game) {
        this.game = game;
    }

    /**
     * Performs the action.
     */
    public final void perform() {
		
        game.addItem(ChatActivity.getBetInput());
        game.selectItem(ChatActivity.getBetInput());
        // Refresh runs only after the bet input has been added and selected.
        ChatActivity.refresh(game);
    }
}
