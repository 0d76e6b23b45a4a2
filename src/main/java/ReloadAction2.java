/**
 * Brings the given chat activity back onto the screen through the app instance.
 */
final class ReloadAction2 implements Action
{
    private ChatActivity owner;

    ReloadAction2(ChatActivity activity)
    {
        owner = activity;
    }

    public final void perform()
    {
        App.getInstance().showScreen(owner);
    }
}
