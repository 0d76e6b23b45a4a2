// After the results of a type-1 round: the players still at the table take their seats again
final class ResultsConfirmAction implements Action {
    private ChatActivity game;

    ResultsConfirmAction(ChatActivity game) {
        this.game = game;
    }

    public final void perform() {
        game.refreshOpponents();
        game.setPlayers((byte) game.countValue, game.slotNames, game.slotAmounts, game.slotImages);
    }
}
