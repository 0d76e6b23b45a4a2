/**
 * PageOpenAction hands this to ViTalk.sendSms; when performed, it shows the retry text through
 * that action's App.
 */
final class ConfirmNoticeAction
  implements Action
{
  private PageOpenAction action;

  ConfirmNoticeAction(PageOpenAction pageOpenAction)
  {
    action = pageOpenAction;
  }

  public final void perform()
  {
    PageOpenAction source = action;
    source.game.showMessage(Strings.getRetryText());
  }
}
