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
		
        if (ListScreen.connected) {
			
            ItemFactory okItem = new ItemFactory(Strings.okText(), new SendFallbackRequestAction(this));
            ItemFactory cancelItem = new ItemFactory(Strings.cancelText(), new ClosePortalAction(this));
			
            App.getInstance().show(Strings.title(), null, okItem, cancelItem);
			
        } else {
            Alerts.send((byte) 3, ChatActivity.gameId, ListScreen.current().address, ListScreen.connected);
        }		
	}
}
