final class ShareDoneAction
  implements Action
{
  ShareDoneAction(ShareAction shareAction)
  {
  }

  public final void perform()
  {
    App.getDisplay().showMessage(Strings.getShareDoneText());
  }
}
