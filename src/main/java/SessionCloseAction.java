// Leaves the type-2 table, asking first while a game is running
final class SessionCloseAction implements Action {
    // 0: the close key, 1: yes in the confirmation, 2: no
    private final int step;

    SessionCloseAction(ChatActivity game) {
        // The close key always makes the asking step.
        step = 0;
    }

    private SessionCloseAction(int step) {
        this.step = step;
    }

    public final void perform() {
        // Only the key asks, and only while a game runs. With no game running, it leaves at once.
        if (step == 0 && ClientSession.inProgress) {
            ItemFactory yesItem = new ItemFactory(Strings.yesLabel(), new SessionCloseAction(1));
            ItemFactory noItem = new ItemFactory(Strings.no(), new SessionCloseAction(2));
            App.getInstance().showDialog(Strings.leaveTablePrompt(), null, yesItem, noItem);
            return;
        }
        // The dialog's answers close the dialog first. Step 0 opened none.
        if (step != 0) {
            App.goBack();
        }
        // No sends nothing. The flag sent is inProgress as it stands when sending.
        if (step != 2) {
            Alerts.send((byte) 2, ChatActivity.gameId, ClientSession.current().name, ClientSession.inProgress);
        }
    }
}
