// Sends the text of the Caro panel to the room and closes the panel
final class CaroChatAction implements Action {
    private CaroGameScreen owner;

    CaroChatAction(CaroGameScreen owner) {
        this.owner = owner;
    }

    public final void perform() {
        if (!owner.panel.getText().equals("")) {
            Message message = new Message(1104, 25);
            PacketWriter.writeString(owner.roomId, message);
            PacketWriter.writeString(owner.panel.getText(), message);
            PacketSender.send(message);
            owner.panel.setText("");
        }
        owner.removeItem(owner.panel);
        owner.focusIndex = -1;
        owner.panelOpen = false;
    }
}
