// The host's option on a player of the Caro room, carried out by the server
final class PlayerOptionAction implements Action {
    private CaroGameScreen owner;
    private final String name;

    PlayerOptionAction(CaroGameScreen owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public final void perform() {
        Message message = new Message(1100, 25);
        PacketWriter.writeString(owner.roomId, message);
        PacketWriter.writeString(name, message);
        PacketSender.send(message);
    }
}
