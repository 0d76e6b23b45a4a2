/**
 * Removes the text input from the owning ChatActivity and selects the given item, then passes the
 * input's text, the mode and ChatActivity's static loginName and gameId to Alerts.sendChat,
 * refreshes the owner and clears the input.
 */
final class SendAction implements Action {
    private ChatActivity owner;
    private final T9TextInput contact;
    private final Item entry;
    /**
     * Only the values 1 through 5 lead to a send; any other value still removes, refreshes and
     * clears the input.
     */
    private final byte mode;

    SendAction(ChatActivity owner, T9TextInput contact, Item entry, byte mode) {
        this.owner = owner;
        this.contact = contact;
        this.entry = entry;
        this.mode = mode;
    }

    public final void perform() {
        this.owner.removeItem(this.contact);
        this.owner.selectItem(this.entry);
        // Each branch passes the byte equal to mode, so mode 4 sends with byte 4.
        if (this.mode == 1) {
            Alerts.sendChat((byte) 1, ChatActivity.loginName, ChatActivity.gameId, this.contact.getText());
        } else if (this.mode == 2) {
            Alerts.sendChat((byte) 2, ChatActivity.loginName, ChatActivity.gameId, this.contact.getText());
        } else if (this.mode == 3) {
            Alerts.sendChat((byte) 3, ChatActivity.loginName, ChatActivity.gameId, this.contact.getText());
        } else if (this.mode == 5) {
            Alerts.sendChat((byte) 5, ChatActivity.loginName, ChatActivity.gameId, this.contact.getText());
        } else if (this.mode == 4) {
            Alerts.sendChat((byte) 4, ChatActivity.loginName, ChatActivity.gameId, this.contact.getText());
        }
        ChatActivity.refresh(this.owner);
        // The text is cleared only after sendChat has read it, so the input starts empty on its
        // next use.
        this.contact.setText("");
    }
}
