final class SendFallbackRequestAction implements Action {

    /**
     * Creates new action with given game .
     */
    SendFallbackRequestAction(StartRemoteCheckAction game) {

    }

    /**
     * Performs the action.
     */
    public final void perform() {
        // The game id, name and progress flag are read when the action runs.
        Alerts.send((byte) 3, ChatActivity.gameId, ListScreen.current().name, ListScreen.inProgress);
    }
}
