/**
 * Performing calls the static App.goBack; the stored App field is never read.
 */
final class AppCloseAction implements Action {
   private App app;

   AppCloseAction(App app) {
      this.app = app;
   }

   public final void perform() {
      App.goBack();
   }
}
