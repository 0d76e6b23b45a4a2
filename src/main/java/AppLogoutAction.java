/**
 * Calls PacketSender.reset and then App.goBack, in that order; the stored App goes unused.
 */
final class AppLogoutAction implements Action {
   private App app;

   AppLogoutAction(App app) {
      this.app = app;
   }

   public final void perform() {
      PacketSender.reset();
      App.goBack();
   }
}
