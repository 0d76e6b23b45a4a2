/**
 * Shows the share-done message through the App singleton; the constructor argument is unused.
 */
final class ShareDoneAction
  implements Action
{
  ShareDoneAction(ShareAction shareAction)
  {
  }

  public final void perform()
  {
    App.getInstance().showMessage(Strings.getShareDoneText());
  }
}
