// Joins the selected type-2 table
final class SecondModeAction implements Action {
    private LinkTable owner;

    SecondModeAction(LinkTable owner) {
        this.owner = owner;
    }

    /**
     * Sends command 3603 on service 36 with the name of the row selected in the static
     * LinkTable.items.
     */
    public final void perform() {
        Alerts.sendPeer(3603, 36, LinkTable.items[owner.getSelectedIndex()].name);
    }
}
