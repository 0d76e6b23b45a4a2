/**
 * Action whose perform only calls App.goBack; the ConnectAction2 argument is ignored.
 */
final class DisconnectAction2
    implements Action
{

    DisconnectAction2(ConnectAction2 parent)
    {
    }

    public final void perform()
    {
        App.goBack();
    }
}
