final class SendRequestTypeTwo implements Action {

    /**
     * Creates new action with given game .
     */
    SendRequestTypeTwo(ChatActivity game) {

    }

    /**
     * Performs the action.
     */
    public final void perform() {
        Alerts.send((byte) 2, ChatActivity.loginName);
    }
}
