/**
 * Removes the text input from the owning ChatActivity, selects the given item in its place, then
 * refreshes the owner, without sending the text anywhere.
 */
final class CloseAction implements Action {
    private ChatActivity owner;
    private final T9TextInput contact;
    private final Item entry;

    CloseAction(ChatActivity owner, T9TextInput contact, Item entry) {
        this.owner = owner;
        this.contact = contact;
        this.entry = entry;
    }

    public final void perform() {
        this.owner.removeItem(this.contact);
        this.owner.selectItem(this.entry);
        ChatActivity.refresh(this.owner);
    }
}
