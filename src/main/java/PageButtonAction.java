// Shows the next or the previous four players of the Caro options menu
final class PageButtonAction implements Action {
    private CaroGameScreen owner;
    private final boolean next;

    PageButtonAction(CaroGameScreen owner, boolean next) {
        this.owner = owner;
        this.next = next;
    }

    public final void perform() {
        owner.pageStart += next ? 4 : -4;
        CaroGameScreen.buildMenu(owner);
        App.getInstance().showMenu(new ItemStyle(owner.menuItems), 0);
    }
}
