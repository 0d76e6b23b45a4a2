import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

/** A second user on the stand-in server, speaking the client's wire format with its own Message and PacketWriter. */
public final class Peer {
	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;
	private final Vector received = new Vector();
	// the user logged in, once the server said OK
	private String id;

	public Peer() throws IOException {
		socket = new Socket("127.0.0.1", Phone.port);
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
		Thread reader = new Thread() {
			public void run() {
				try {
					while (true) {
						Message msg = PacketSender.read(in);
						synchronized (received) {
							received.addElement(msg);
							received.notifyAll();
						}
					}
				} catch (IOException e) {
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	/** Logs in and waits for the server's OK. */
	public static Peer logIn(String id, String password) throws Exception {
		Peer peer = sendLogin(id, password);
		peer.await(2, 1);
		peer.id = id;
		return peer;
	}

	/** Sends the login packet as the client does (Alerts.login). */
	public static Peer sendLogin(String id, String password) throws Exception {
		Peer peer = new Peer();
		Message login = new Message(1, 2);
		PacketWriter.writeString(id, login);
		PacketWriter.writeString(password, login);
		PacketWriter.writeInt(1, login);
		PacketWriter.writeInt(1, login);
		peer.send(login);
		return peer;
	}

	public void send(Message msg) throws IOException {
		PacketSender.write(out, msg);
	}

	/** The first packet of that service and command received (and not yet awaited), waiting up to 5 seconds. */
	public Message await(int service, int command) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		synchronized (received) {
			while (true) {
				for (int i = 0; i < received.size(); i++) {
					Message msg = (Message) received.elementAt(i);
					if (msg.service == service && msg.command == command) {
						received.removeElementAt(i);
						return msg;
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					throw new AssertionError("no packet " + command + "/" + service);
				}
				received.wait(left);
			}
		}
	}

	/** Hangs up, and waits until the server has let the user go and told the others (their tables, lists). */
	public void close() throws Exception {
		socket.close();
		Phone.waitFor(() -> id == null || VitalkServer.online.get(id) == null);
	}
}
