import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The link to the server. Writes packets (int service, int command, int payload length, payload) and hands each packet
 * read to the BaseHandler registered for its service. The instance App.link holds the link for the login screen.
 */
public final class PacketSender implements Runnable {
	/**
	 * Also the lock for connection, input, output and closedOnPurpose.
	 */
	private static final Hashtable handlers = new Hashtable();
	/**
	 * volatile because the App loop, the reader and login threads read these without the lock.
	 */
	private static volatile StreamConnection connection;
	private static volatile DataInputStream input;
	private static volatile DataOutputStream output;
	private static String host1, host2;
	private static int port1, port2;

	/** Set when the link is closed on purpose: its end is not reported. */
	public boolean closedOnPurpose;
	private boolean waiting;

	// packets read and link events (Boolean.TRUE opened, FALSE lost) not yet handed on: the App loop hands them to
	// the handlers, so that only it touches the screens
	private static final Vector received = new Vector();

	/** Hands on what the link brought since the last call, then performs App's submitAction if the link is open (called by the App loop). */
	public static void dispatchReceived() {
		// Events go in arrival order. Those the reader adds while this loop runs are handled in
		// the same call.
		while (received.size() > 0) {
			Object next = received.elementAt(0);
			received.removeElementAt(0);
			if (next instanceof Message) {
				// A packet for a service with no handler is dropped.
				BaseHandler handler = (BaseHandler) handlers.get(new Integer(((Message) next).service));
				if (handler != null) {
					handOn(handler, next);
				}
			} else {
				// Link events go to every handler: TRUE starts the session and FALSE ends it.
				for (Enumeration e = handlers.elements(); e.hasMoreElements();) {
					handOn((BaseHandler) e.nextElement(), next);
				}
			}
		}
		App app = App.getInstance();
		Action action = app.submitAction;
		// Cleared before perform, so the action runs once and only on an open link.
		if (action != null && connection != null) {
			app.submitAction = null;
			action.perform();
		}
	}

	// a packet or event that a screen can't take does not end the link
	private static void handOn(BaseHandler handler, Object next) {
		try {
			if (next instanceof Message) {
				handler.dispatch((Message) next, ((Message) next).command);
			} else if (next == Boolean.TRUE) {
				handler.startSession();
			} else {
				handler.endSession();
			}
		} catch (RuntimeException e) {
		}
	}

	public static void register(int service, BaseHandler handler) {
		handlers.put(new Integer(service), handler);
	}

	/** Opens socket://host1:port1, else socket://host2:port2, and starts reading; false if neither opens. */
	public static boolean connect(String host1, String host2, int port1, int port2) {
		// Drops any current link. Its reader then finds connection no longer its own and ends
		// without reporting a loss.
		close();
		PacketSender.host1 = host1;
		PacketSender.host2 = host2;
		PacketSender.port1 = port1;
		PacketSender.port2 = port2;
		App.link.closedOnPurpose = false;
		StreamConnection link = open(host1, port1);
		if (link == null) {
			// The second address is tried only when the first fails to open.
			link = open(host2, port2);
		}
		DataInputStream in = null;
		DataOutputStream out = null;
		if (link != null) {
			try {
				in = link.openDataInputStream();
				out = link.openDataOutputStream();
				synchronized (handlers) {
					// unless the link was closed on purpose meanwhile
					if (!App.link.closedOnPurpose) {
						connection = link;
						input = in;
						output = out;
					}
				}
			} catch (IOException e) {
			}
		}
		// This covers a stream that failed to open and a disconnect during the open. Either way
		// the half-opened link is closed, and lost reports the failure unless the link was closed
		// on purpose.
		if (link == null || connection != link) {
			closeQuietly(link, in, out);
			lost();
			return false;
		}
		// Queued before the reader starts, so the session start is handed on before any packet
		// from this link.
		received.addElement(Boolean.TRUE);
		new Thread(new Reader(link, in)).start();
		return true;
	}

	private static StreamConnection open(String host, int port) {
		try {
			return (StreamConnection) Connector.open("socket://" + host + ":" + port);
		} catch (Exception e) {
			return null;
		}
	}

	public static void send(Message msg) {
		// Local copies, because close may clear the fields from another thread meanwhile.
		StreamConnection link = connection;
		DataOutputStream out = output;
		if (out == null) {
			return;
		}
		try {
			write(out, msg);
		} catch (IOException e) {
			// the reader then ends and reports the loss
			closeQuietly(link, null, out);
		}
	}

	// one packet on the wire (the stand-in server's too): int service, int command, int payload length, payload
	static void write(DataOutputStream out, Message msg) throws IOException {
		byte[] payload = msg.buffer().toByteArray();
		// Locking on the stream keeps packets written through here from interleaving across
		// threads.
		synchronized (out) {
			out.writeInt(msg.service);
			out.writeInt(msg.command);
			out.writeInt(payload.length);
			out.write(payload);
			out.flush();
		}
	}

	static Message read(DataInputStream in) throws IOException {
		int service = in.readInt();
		int command = in.readInt();
		// The length prefix sizes the buffer, and readFully waits for the whole payload, so no
		// packet is handed on in part. A negative length throws and ends the reader like a closed
		// link.
		byte[] payload = new byte[in.readInt()];
		in.readFully(payload);
		// The constructor takes command before service, the reverse of the wire order.
		Message msg = new Message(command, service);
		msg.setData(new PacketData(payload));
		return msg;
	}

	/** Closes the link on purpose; a pending login is dropped. */
	public static void disconnect() {
		App.link.closedOnPurpose = true;
		// Cleared so a pending login is not performed on the next open link.
		App.getInstance().submitAction = null;
		close();
	}

	/** Closes the link and forgets the session (logout). */
	public static void reset() {
		disconnect();
		// Handlers forget the session only after the link is closed.
		for (Enumeration e = handlers.elements(); e.hasMoreElements();) {
			((BaseHandler) e.nextElement()).cleanup();
		}
	}

	private static void close() {
		StreamConnection link;
		DataInputStream in;
		DataOutputStream out;
		// Fields are cleared under the lock and the streams closed outside it, so the lock is not
		// held while closing.
		synchronized (handlers) {
			link = connection;
			in = input;
			out = output;
			connection = null;
			input = null;
			output = null;
		}
		closeQuietly(link, in, out);
	}

	// the link and those of its streams given: a stream left open holds the link open
	private static void closeQuietly(StreamConnection link, DataInputStream in, DataOutputStream out) {
		// Each close has its own try, so one failure still closes the rest.
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
		}
		try {
			if (out != null) {
				out.close();
			}
		} catch (IOException e) {
		}
		if (link != null) {
			try {
				link.close();
			} catch (IOException e) {
			}
		}
	}

	// the link was lost or could not be opened: told once to every handler, unless it was closed on purpose
	private static void lost() {
		// Test and set under the lock, so repeated losses queue one event until a later connect
		// resets the flag.
		synchronized (handlers) {
			if (App.link.closedOnPurpose) {
				return;
			}
			App.link.closedOnPurpose = true;
		}
		received.addElement(Boolean.FALSE);
	}

	/** Drops the link and opens it again. */
	public final void reconnect() {
		close();
		reopen();
	}

	/** Makes sure the link is open before a packet is sent. */
	public final void ensureOpen() {
		if (connection == null) {
			reopen();
		}
	}

	// the last address used, else the addresses saved by ViTalk.setIps/setPorts, else the descriptor's Server-Address
	private static boolean reopen() {
		// ips[0] is tried first and the last entry second; with one address both are the same.
		// Server-Address must be host:port: "h:5000" gives host h, port 5000, and no colon throws.
		if (host1 == null) {
			String[] ips = ViTalk.getIps();
			int[] ports = ViTalk.getPorts();
			if (ips.length > 0) {
				return connect(ips[0], ips[ips.length - 1], ports[0], ports[ports.length - 1]);
			}
			String address = ViTalk.instance.getAppProperty("Server-Address");
			int colon = address.indexOf(':');
			String host = address.substring(0, colon);
			int port = Integer.parseInt(address.substring(colon + 1));
			return connect(host, host, port, port);
		}
		return connect(host1, host2, port1, port2);
	}

	/** Starts a login attempt: opens the link on its own thread if needed; the App loop then performs App's submitAction. */
	final void start() {
		// Only one login thread runs at a time; a start while one is opening does nothing.
		synchronized (this) {
			if (waiting) {
				return;
			}
			waiting = true;
		}
		new Thread(this).start();
	}

	public final void run() {
		if (connection == null) {
			reopen();
		}
		// Cleared after the attempt, so the next start can try again.
		synchronized (this) {
			waiting = false;
		}
	}

	// reads packets until the link closes
	private static final class Reader implements Runnable {
		private final StreamConnection link;
		private final DataInputStream input;

		Reader(StreamConnection link, DataInputStream input) {
			this.link = link;
			this.input = input;
		}

		public final void run() {
			try {
				while (true) {
					// Every packet is queued for the App loop; none is handled on this thread.
					received.addElement(read(input));
				}
			} catch (Exception e) {
			}
			// Closes only this link's input at once. Its output is closed under the lock only if
			// the link is still current, since a newer connect may own the fields.
			closeQuietly(link, input, null);
			synchronized (handlers) {
				// A link replaced or closed meanwhile reports nothing.
				if (connection != link) {
					return;
				}
				closeQuietly(null, null, output);
				connection = null;
				PacketSender.input = null;
				output = null;
			}
			lost();
		}
	}
}
