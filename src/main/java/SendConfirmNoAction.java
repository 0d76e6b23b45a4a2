/**
 * Declines the send prompt by returning to the previous screen.
 */
final class SendConfirmNoAction implements Action {
  SendConfirmNoAction(final SendConfirmAction sendConfirmAction) {
  }
  
  public final void perform() {
    App.goBack();
  }
}
