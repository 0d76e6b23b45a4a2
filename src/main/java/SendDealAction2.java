/**
 * Shows a menu built from ChatActivity.menuItems, passing 0, then refreshes the owning
 * ChatActivity.
 */
final class SendDealAction2
    implements Action
{

    private ChatActivity owner;

    SendDealAction2(ChatActivity mainApp)
    {
        owner = mainApp;
    }

    public final void perform()
    {
        App.getInstance().showMenu(new ItemStyle(ChatActivity.menuItems), 0);
        ChatActivity.refresh(owner);

    }
}
