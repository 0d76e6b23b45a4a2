/**
 * Shows the owner's tabStyle through App.getInstance().showMenu, passing 0 as second argument.
 */
final class SortBoardAction
    implements Action
{

    private ChatActivity owner;

    SortBoardAction(ChatActivity mainApp)
    {
        owner = mainApp;
    }

    public final void perform()
    {
        App.getInstance().showMenu(owner.tabStyle, 0);
    }
}
