// Joins the selected type-1 table
final class FirstModeAction implements Action {
    private LinkTable owner;

    FirstModeAction(LinkTable owner) {
        this.owner = owner;
    }

    /**
     * Sends command 3403 on service 39 with the name of the row selected in the static
     * LinkTable.items.
     */
    public final void perform() {
        Alerts.sendPeer(3403, 39, LinkTable.items[owner.getSelectedIndex()].name);
    }
}
