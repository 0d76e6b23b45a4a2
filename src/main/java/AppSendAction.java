/**
 * Performing calls the static App.goBack; the stored App field is never read.
 */
final class AppSendAction implements Action {
   private App app;

   AppSendAction(App app) {
      this.app = app;
   }

   public final void perform() {
      App.goBack();
   }
}
