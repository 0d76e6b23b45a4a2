import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/**
 * Stand-in for the Vitalk chat and game server, which can't be had. A plain program on this machine's loopback
 * address that speaks the client's wire format (int service, int command, int payload length, payload) through the
 * client's own Message, PacketWriter and PacketSender.read/write. It keeps the accounts of a data file in memory, logs clients in (service 2,
 * commands 0 and 1), and hands every other packet to the parts registered for its service.
 * Start: java -cp target/classes VitalkServer [port, default 11886] [data file, default stubs/server/accounts.txt]
 */
public final class VitalkServer {
	// Account by Vitalk id; Yahoo! password by Yahoo! id; the logged-in ServerClient by Vitalk id
	static final Hashtable accounts = new Hashtable();
	static final Hashtable yahooPasswords = new Hashtable();
	static final Hashtable online = new Hashtable();
	// the folder of the data file (icons/ beside it)
	static File dataDir;
	// Vector of ServerPart by service
	private static final Hashtable parts = new Hashtable();
	private static final Vector allParts = new Vector();
	private static final Random random = new Random();

	static {
		register(7, new YahooGateway());
		register(5, new IconPart());
		register(13, new SendMessagePart());
		register(4, new PagesPart());
		register(1002, new ContactsPart());
		ChatPart chat = new ChatPart();
		register(2, chat);
		register(13, chat);
		register(1000, chat);
		register(37, new AlbumPart());
		register(25, new CaroPart());
		register(36, new CardGamePart());
		register(39, new TienLenPart());
		register(45, new PhomPart());
		register(46, new LinesPart());
		register(47, new TableGamePart());
	}

	static void register(int service, ServerPart part) {
		Vector list = (Vector) parts.get(new Integer(service));
		if (list == null) {
			parts.put(new Integer(service), list = new Vector());
		}
		list.addElement(part);
		if (!allParts.contains(part)) {
			allParts.addElement(part);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 11886;
		File data = new File(args.length > 1 ? args[1] : "stubs/server/accounts.txt");
		dataDir = data.getAbsoluteFile().getParentFile();
		load(data);
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("Vitalk stand-in server on " + server.getInetAddress().getHostAddress() + ":" + port);
		while (true) {
			new ServerClient(server.accept()).start();
		}
	}

	// user <id> <password> / group <name>: <contact id>... / nick, message, card, row (of the last user; a row of the
	// last group) / yahoo <Yahoo! id> <password>: the format is in the data file's header
	private static void load(File file) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		Account user = null;
		String group = null;
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+", 2);
			String rest = words.length > 1 ? words[1] : "";
			if (words[0].equals("user")) {
				String[] fields = rest.split("\\s+");
				user = new Account(fields[0].toLowerCase(), fields[1]);
				accounts.put(user.id, user);
			} else if (words[0].equals("group")) {
				int colon = rest.indexOf(':');
				group = rest.substring(0, colon).trim();
				Vector members = new Vector();
				String[] ids = rest.substring(colon + 1).trim().split("\\s+");
				for (int i = 0; i < ids.length; i++) {
					if (ids[i].length() > 0) {
						members.addElement(ids[i].toLowerCase());
					}
				}
				user.groups.addElement(group);
				user.members.put(group, members);
				user.rows.put(group, new Vector());
			} else if (words[0].equals("nick")) {
				user.nick = rest;
			} else if (words[0].equals("message")) {
				user.message = rest;
			} else if (words[0].equals("card")) {
				String[] f = rest.split("\\s+", 11);
				user.color = Integer.parseInt(f[0]) == -1 ? 0 : Integer.parseInt(f[0]);
				String[] avatar = f[1].equals("-1") ? new String[0] : f[1].split(",");
				user.avatar = new int[avatar.length];
				for (int i = 0; i < avatar.length; i++) {
					user.avatar[i] = Integer.parseInt(avatar[i]);
				}
				for (int i = 0; i < 8; i++) {
					user.rank[i] = Integer.parseInt(f[i + 2]);
				}
				user.title = f.length > 10 ? f[10] : "";
			} else if (words[0].equals("row")) {
				((Vector) user.rows.get(group)).addElement(rest.split("\\s+", 3));
			} else if (words[0].equals("yahoo")) {
				String[] fields = rest.split("\\s+");
				yahooPasswords.put(fields[0], fields[1]);
			}
		}
		in.close();
	}

	static synchronized void dispatch(ServerClient client, Message msg) {
		if (msg.service == 2 && msg.command == 0) {
			logout(client);
			return;
		}
		if (msg.service == 2 && msg.command == 1) {
			login(client, msg);
			return;
		}
		Vector list = (Vector) parts.get(new Integer(msg.service));
		for (int i = 0; list != null && i < list.size(); i++) {
			// each part reads the payload from its start
			Message copy = new Message(msg.command, msg.service);
			copy.setData(new PacketData(msg.buffer().toByteArray()));
			((ServerPart) list.elementAt(i)).handle(client, copy);
		}
	}

	// 1/2 [id, password, mode 1 online | 2 invisible, int] -> 1/2 [session token] or 2/2 [id, message]
	private static void login(ServerClient client, Message msg) {
		String id = PacketWriter.readString(msg).toLowerCase();
		String password = PacketWriter.readString(msg);
		int mode = PacketWriter.readInt(msg);
		Account account = (Account) accounts.get(id);
		if (account == null || !account.password.equals(password)) {
			Message refused = new Message(2, 2);
			PacketWriter.writeString(id, refused);
			PacketWriter.writeString(account == null ? "The ID " + id + " does not exist" : "Wrong password for " + id, refused);
			client.send(refused);
			return;
		}
		logout(client);
		ServerClient other = (ServerClient) online.get(id);
		if (other != null) {
			logout(other);
			other.close();
		}
		client.account = account;
		client.mode = mode;
		online.put(id, client);
		Message accepted = new Message(1, 2);
		PacketWriter.writeString(Long.toString(random.nextLong() & Long.MAX_VALUE, 36), accepted);
		client.send(accepted);
		// the contact list and presence are the contacts part's answer to loggedIn
		for (Enumeration e = allParts.elements(); e.hasMoreElements();) {
			((ServerPart) e.nextElement()).loggedIn(client);
		}
	}

	static synchronized void logout(ServerClient client) {
		if (client.account == null) {
			return;
		}
		for (Enumeration e = allParts.elements(); e.hasMoreElements();) {
			((ServerPart) e.nextElement()).loggedOut(client);
		}
		if (online.get(client.account.id) == client) {
			online.remove(client.account.id);
		}
		client.account = null;
	}
}
