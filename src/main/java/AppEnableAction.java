/**
 * Performing calls the static App.goBack; the stored App field is never read.
 */
final class AppEnableAction implements Action {
   private App app;

   AppEnableAction(App app) {
      this.app = app;
   }

   public final void perform() {
      App.goBack();
   }
}
