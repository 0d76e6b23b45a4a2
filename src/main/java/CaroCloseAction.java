// Leaves the Caro room and closes its screen
final class CaroCloseAction implements Action {
    private CaroGameScreen owner;

    CaroCloseAction(CaroGameScreen owner) {
        this.owner = owner;
    }

    public final void perform() {
        Message message = new Message(1102, 25);
        PacketWriter.writeString(owner.roomId, message);
        PacketSender.send(message);
        App.getInstance().removeScreen(owner);
    }
}
