final class ClosePortalAction implements Action {

    /**
     * Creates new action with given game .
     */
    ClosePortalAction(StartRemoteCheckAction game) {

    }

    /**
     * Performs the action.
     */
    public final void perform() {
        App.getInstance().goBack();
    }
}
