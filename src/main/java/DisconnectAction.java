/**
 * Action whose perform only calls App.goBack; the ConnectAction argument is ignored.
 */
final class DisconnectAction
    implements Action
{

    DisconnectAction(ConnectAction parent)
    {
    }

    public final void perform()
    {
        App.goBack();
    }
}
