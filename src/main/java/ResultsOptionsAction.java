// Closes the results of a type-1 round and opens the table menu
final class ResultsOptionsAction implements Action {
    private ChatActivity game;

    ResultsOptionsAction(ChatActivity game) {
        this.game = game;
    }

    public final void perform() {
        App.goBack();
        App.getInstance().showMenu(game.tabStyle, 0);
    }
}
