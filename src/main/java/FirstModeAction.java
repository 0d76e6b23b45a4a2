// Joins the selected type-1 table
final class FirstModeAction implements Action {
    private LinkTable owner;

    FirstModeAction(LinkTable owner) {
        this.owner = owner;
    }

    public final void perform() {
        Message message = new Message(3403, 39);
        PacketWriter.writeString(LinkTable.items[owner.getSelectedIndex()].name, message);
        PacketSender.send(message);
    }
}
