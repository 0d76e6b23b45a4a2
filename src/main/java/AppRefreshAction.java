/**
 * An action that passes its stored App to the static App.refresh when performed.
 */
final class AppRefreshAction implements Action {
   private App app;

   AppRefreshAction(App app) {
      this.app = app;
   }

   public final void perform() {
      App.refresh(this.app);
   }
}
