/**
 * Performing calls the static App.goBack; the stored App field is never read.
 */
final class AppReleaseAction implements Action {
   private App app;

   AppReleaseAction(App app) {
      this.app = app;
   }

   public final void perform() {
      App.goBack();
   }
}
