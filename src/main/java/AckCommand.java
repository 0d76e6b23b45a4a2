/**
 * When performed, sends one Message built from two fixed numbers through PacketSender.
 */
final class AckCommand implements Action {
   AckCommand(ChatActivity activity) {
   }

   public final void perform() {
      PacketSender.send(new Message(3416, 39));
   }
}
