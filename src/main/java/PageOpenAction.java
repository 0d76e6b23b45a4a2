/**
 * Calls ViTalk.sendSms with the page name and the session token. It passes a ConfirmNoticeAction,
 * which reads game from this action.
 */
final class PageOpenAction
  implements Action
{
  final App game;
  private final String pageName;

  PageOpenAction(App game, String service)
  {
    this.game = game;
    pageName = service;
  }

  public final void perform() {
    ViTalk.sendSms(pageName, game.getSessionToken(), new ConfirmNoticeAction(this), null);
  }
}
