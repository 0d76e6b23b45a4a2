// Leaves the Caro room and closes its screen
final class CaroCloseAction implements Action {
    private CaroGameScreen owner;

    CaroCloseAction(CaroGameScreen owner) {
        this.owner = owner;
    }

    public final void perform() {
        Alerts.sendPeer(1102, 25, owner.roomId);
        App.getInstance().removeScreen(owner);
    }
}
