/**
 * Calls App.connect with the stored App, then calls reset on each BoardSlot in
 * ClientSession.slots, by index.
 */
final class AppConnectAction implements Action {
   private App app;

   AppConnectAction(App app) {
      this.app = app;
   }

   public final void perform() {
      App.connect(this.app);

      for(byte idx = 0; idx < ClientSession.slots.size(); ++idx) {
         BoardSlot slot;
         (slot = (BoardSlot)ClientSession.slots.elementAt(idx)).reset();
      }

   }
}
