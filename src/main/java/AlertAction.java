/**
 * Shows the stored message through Alerts.show; the App constructor argument is ignored.
 */
final class AlertAction implements Action {
   private final String message;

   AlertAction(App app, String message) {
      this.message = message;
   }

   public final void perform() {
      Alerts.show(this.message, 3);
   }
}
