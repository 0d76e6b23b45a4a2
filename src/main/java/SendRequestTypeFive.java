final class SendRequestTypeFive implements Action {

    /**
     * Creates new action with given game .
     */
    SendRequestTypeFive(ChatActivity game) {

    }

    /**
     * Performs the action.
     */
    public final void perform() {
        Alerts.send((byte) 5, ChatActivity.loginName);
    }
}
