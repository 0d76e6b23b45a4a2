// Joins the selected type-2 table
final class SecondModeAction implements Action {
    private LinkTable owner;

    SecondModeAction(LinkTable owner) {
        this.owner = owner;
    }

    public final void perform() {
        Message message = new Message(3603, 36);
        PacketWriter.writeString(LinkTable.items[owner.getSelectedIndex()].name, message);
        PacketSender.send(message);
    }
}
