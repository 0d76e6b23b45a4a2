// The Caro options menu: the players of the room, four to a page
final class CaroOptionsAction implements Action {
    private CaroGameScreen owner;

    CaroOptionsAction(CaroGameScreen owner) {
        this.owner = owner;
    }

    public final void perform() {
        if (CaroGameScreen.getPlayerNames(owner) != null) {
            CaroGameScreen.buildMenu(owner);
            App.getInstance().showMenu(new ItemStyle(owner.menuItems), 0);
        }
    }
}
