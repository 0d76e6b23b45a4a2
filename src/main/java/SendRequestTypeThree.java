final class SendRequestTypeThree implements Action {

    /**
     * Creates new action with given game .
     */
    SendRequestTypeThree(ChatActivity game) {

    }

    /**
     * Performs the action.
     */
    public final void perform() {
        Alerts.send((byte) 3, ChatActivity.loginName);
    }
}
