/**
 * Closes the current screen with App.goBack, then runs the wrapped action.
 */
final class ConfirmSizeCommand implements Action {
   private final Action yes;

   ConfirmSizeCommand(Action yes) {
      this.yes = yes;
   }

   public final void perform() {
      App.goBack();
      this.yes.perform();
   }
}
