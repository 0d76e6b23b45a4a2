/**
 * An action that passes its stored App to the static App.broadcast when performed.
 */
final class AppBroadcastAction implements Action {
   private App app;

   AppBroadcastAction(App app) {
      this.app = app;
   }

   public final void perform() {
      App.broadcast(this.app);
   }
}
