// Leaves the Lines zone (the lobby's Cancel)
final class ResetTypeFourAction implements Action {
    private ChatActivity game;

    ResetTypeFourAction(ChatActivity game) {
        this.game = game;
    }

    public final void perform() {
        // Request 4 goes with the type-4 zone, Lines.
        ChatActivity.sendRequest((byte) 4);
    }
}
