/**
 * Action that calls ViTalk.clearRunning when performed and ignores its App argument.
 */
final class ViTalkExitAction implements Action {
   ViTalkExitAction(App app) {
   }

   public final void perform() {
      ViTalk.clearRunning();
   }
}
