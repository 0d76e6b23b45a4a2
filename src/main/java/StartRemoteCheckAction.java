/**
 * Sends a type-3 alert for the current list screen; if ListScreen.inProgress is set, it first
 * shows a leave-table dialog whose OK sends that alert and whose Cancel goes back.
 */
final class StartRemoteCheckAction implements Action {

    /**
     * Creates new action with given game .
     */
    StartRemoteCheckAction(ChatActivity game) {

    }

    /**
     * Performs the action.
     */
    public final void perform() {
		
        if (ListScreen.inProgress) {
			
            // SendFallbackRequestAction reads gameId, the current screen and inProgress when OK is
            // pressed, not now.
            ItemFactory okItem = new ItemFactory(Strings.okLabel(), new SendFallbackRequestAction(this));
            ItemFactory cancelItem = new ItemFactory(Strings.cancelLabel(), new ClosePortalAction(this));
			
            App.getInstance().showDialog(Strings.leaveTablePrompt(), null, okItem, cancelItem);
			
        } else {
            // Only reached when inProgress is false, so the last argument here is always false.
            Alerts.send((byte) 3, ChatActivity.gameId, ListScreen.current().name, ListScreen.inProgress);
        }		
	}
}
