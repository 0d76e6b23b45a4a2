// Opens the Caro chat panel from a player's entry of the options menu
final class PlayerChatAction implements Action {
    private CaroGameScreen owner;

    PlayerChatAction(CaroGameScreen owner, String name) {
        this.owner = owner;
    }

    public final void perform() {
        // showPanelOf is static and takes the screen whose panel it opens.
        CaroGameScreen.showPanelOf(owner);
    }
}
