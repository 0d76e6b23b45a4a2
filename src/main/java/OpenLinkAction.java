/**
 * Sends the name of the selected link-table entry as a string inside a new Message, via
 * PacketSender.
 */
final class OpenLinkAction implements Action {

    private LinkTable screen;

    OpenLinkAction(LinkTable table) {
        screen = table;
    }

    public final void perform() {
        String url = LinkTable.items[screen.getSelectedIndex()].name;
        Message packet = new Message(4503, 45);
        PacketWriter.writeString(url, packet);
        PacketSender.send(packet);
    }
}
