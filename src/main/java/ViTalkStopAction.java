/**
 * Action that calls ViTalk.clearRunning when performed and ignores its App argument.
 */
final class ViTalkStopAction implements Action {
   ViTalkStopAction(App app) {
   }

   public final void perform() {
      ViTalk.clearRunning();
   }
}
