/*
 * Every step of the send happens inside run, so the caller decides which thread waits on the
 * network. An exception at any step counts as a failure and is swallowed.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

// Sends one text message, then closes the "Sending SMS" dialog and runs the action of the outcome
final class SmsSendTask implements Runnable {
	private final String message;
	private final String dest;
	private final Action success;
	private final Action failed;

	SmsSendTask(String message, String dest, Action success, Action failed) {
		this.message = message;
		this.dest = dest;
		this.success = success;
		this.failed = failed;
	}

	public final void run() {
		boolean sent = false;
		try {
			MessageConnection connection = (MessageConnection) Connector.open("sms://" + dest);
			try {
				TextMessage sms = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
				sms.setPayloadText(message);
				connection.send(sms);
				// This is set only once send has returned, so an exception thrown later by close
				// still counts as sent.
				sent = true;
			} finally {
				connection.close();
			}
		} catch (Exception e) {
		}
		// This runs whatever the outcome, before the chosen action, so that action starts from the
		// screen below the dialog.
		App.goBack();
		Action next = sent ? success : failed;
		// Either action may be null, and then nothing follows the goBack.
		if (next != null) {
			next.perform();
		}
	}
}
