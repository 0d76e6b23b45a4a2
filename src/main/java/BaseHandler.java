/** Receives the packets of one service; registered with PacketSender.register. */
public abstract class BaseHandler {

	protected abstract void dispatch(Message msg, int command);

	/** The link has opened. */
	public void startSession() {
	}

	/** The link was lost or could not be opened. */
	public void endSession() {
	}

	/** The user logged out (PacketSender.reset): forget the session. */
	public void cleanup() {
	}
}
