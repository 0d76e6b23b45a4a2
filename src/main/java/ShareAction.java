/**
 * Sends an SMS whose text is the link prefix followed by the typed ID, with App's session token
 * and a ShareDoneAction callback.
 */
final class ShareAction
  implements Action
{
  private LoginScreen screen;

  ShareAction(LoginScreen screen)
  {
    this.screen = screen;
  }

  public final void perform() {
    ViTalk.sendSms(new StringBuffer().append(Links.getSmsPrefix()).append(screen.idField.getText()).toString(), App.getInstance().getSessionToken(), new ShareDoneAction(this), null);
  }
}
