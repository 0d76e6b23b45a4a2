import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The contact lists of the stand-in server: the list after login and on Update, presence, status messages and
 * nicknames pushed to the contacts online, the edits of the list, password change, friend requests, blocking, the
 * join of and invitations to chat rooms, the special contact, and the utilities, portal and manage pages.
 * Profiles and the special rows of the groups are the accounts' (accounts.txt).
 */
final class ContactsPart extends ServerPart {
	// the ids in each room, by room name (the chat part relays the room lines to them)
	static final Hashtable rooms = new Hashtable();
	// by id online: the status its contacts see (Integer: 1 available, 2 away, 0 invisible)
	private final Hashtable presence = new Hashtable();
	// by id: the ids it blocked, and the friend requests waiting for it (Vectors of ids)
	private final Hashtable blocked = new Hashtable();
	private final Hashtable requests = new Hashtable();

	ContactsPart() {
		VitalkServer.register(2, this);
		VitalkServer.register(1000, this);
		VitalkServer.register(25, this);
		PageScript utilities = new PageScript().back().form("Utilities", 100, true)
				.label(100, "Tools of Vitalk", -1, 0, 1)
				.button(100, "Demo page", -1, 0, new PageScript().link("vtp://demo"), 2)
				.button(100, "Games", -1, 0, new PageScript().link("vtp://games"), 3)
				.button(100, "Website", -1, 0, new PageScript().url("http://vitalk.vn"), 4)
				.softKey(100, 0, "Close", new PageScript().close(100)).select(100, 2);
		PagesPart.put("vtp://utilities", utilities);
	}

	// the account of id, or a blank profile for an id that has none
	private static Account profile(String id) {
		Account account = (Account) VitalkServer.accounts.get(id);
		return account != null ? account : new Account(id, "");
	}

	private static Vector list(Hashtable table, String key) {
		Vector list = (Vector) table.get(key);
		if (list == null) {
			table.put(key, list = new Vector());
		}
		return list;
	}

	private static Message packet(int command, int service, Object[] fields) {
		Message msg = new Message(command, service);
		for (int i = 0; i < fields.length; i++) {
			if (fields[i] instanceof Integer) {
				PacketWriter.writeInt(((Integer) fields[i]).intValue(), msg);
			} else if (fields[i] instanceof Boolean) {
				PacketWriter.writeBoolean(((Boolean) fields[i]).booleanValue(), msg);
			} else {
				PacketWriter.writeString((String) fields[i], msg);
			}
		}
		return msg;
	}

	private static void send(ServerClient client, int command, int service, Object... fields) {
		client.send(packet(command, service, fields));
	}

	private static void notice(ServerClient client, String text) {
		send(client, 19, 2, text);
	}

	private static ServerClient online(String id) {
		return (ServerClient) VitalkServer.online.get(id);
	}

	private static boolean has(Account account, String id) {
		return group(account, id) != null;
	}

	// the group of the account's list that holds the id, or null
	private static String group(Account account, String id) {
		for (int i = 0; i < account.groups.size(); i++) {
			String name = (String) account.groups.elementAt(i);
			if (((Vector) account.members.get(name)).contains(id)) {
				return name;
			}
		}
		return null;
	}

	private boolean blocks(String id, String other) {
		return list(blocked, id).contains(other);
	}

	// the status of id as the viewer sees it
	private int seen(String id, String viewer) {
		Integer status = (Integer) presence.get(id);
		return status == null || blocks(id, viewer) ? 0 : status.intValue();
	}

	// to every client online that has id in its list (and is not blocked by id)
	private void push(String id, int command, Object... fields) {
		for (Enumeration e = VitalkServer.online.elements(); e.hasMoreElements();) {
			ServerClient client = (ServerClient) e.nextElement();
			if (client.account != null && !client.account.id.equals(id) && has(client.account, id) && !blocks(id, client.account.id)) {
				client.send(packet(command, 2, fields));
			}
		}
	}

	private void pushPresence(String id) {
		for (Enumeration e = VitalkServer.online.elements(); e.hasMoreElements();) {
			ServerClient client = (ServerClient) e.nextElement();
			if (client.account != null && !client.account.id.equals(id) && has(client.account, id)) {
				send(client, 20, 2, id, new Integer(seen(id, client.account.id)));
			}
		}
	}

	// one contact: id, alias, status, message, colour, avatar, target, vip, level, score, coins, 3 badges, trend, title
	private static void writeContact(Message msg, Account profile, int status) {
		PacketWriter.writeString(profile.id, msg);
		PacketWriter.writeString(profile.nick, msg);
		PacketWriter.writeInt(status, msg);
		PacketWriter.writeString(profile.message, msg);
		PacketWriter.writeInt(profile.color, msg);
		PacketWriter.writeInt(profile.avatar.length, msg);
		for (int i = 0; i < profile.avatar.length; i++) {
			PacketWriter.writeInt(profile.avatar[i], msg);
		}
		PacketWriter.writeString(profile.id, msg);
		for (int i = 0; i < 8; i++) {
			PacketWriter.writeInt(profile.rank[i], msg);
		}
		PacketWriter.writeString(profile.title, msg);
	}

	// 63: int groups; each: name, int state, int n, n contacts
	private void sendList(ServerClient client) {
		Account me = client.account;
		Message msg = new Message(63, 2);
		PacketWriter.writeInt(me.groups.size(), msg);
		for (int i = 0; i < me.groups.size(); i++) {
			String name = (String) me.groups.elementAt(i);
			Vector ids = (Vector) me.members.get(name);
			Vector special = list(me.rows, name);
			PacketWriter.writeString(name, msg);
			PacketWriter.writeInt(0, msg);
			PacketWriter.writeInt(ids.size() + special.size(), msg);
			for (int j = 0; j < ids.size(); j++) {
				String id = (String) ids.elementAt(j);
				writeContact(msg, profile(id), seen(id, me.id));
			}
			for (int j = 0; j < special.size(); j++) {
				String[] row = (String[]) special.elementAt(j);
				Account entry = new Account(row[1], "");
				entry.nick = row.length > 2 ? row[2] : "";
				writeContact(msg, entry, Integer.parseInt(row[0]));
			}
		}
		client.send(msg);
	}

	void loggedIn(ServerClient client) {
		String me = client.account.id;
		presence.put(me, new Integer(client.mode == 2 ? 0 : 1));
		sendList(client);
		Message own = new Message(22, 2);
		writeContact(own, client.account, client.mode == 2 ? 2 : 1);
		client.send(own);
		pushPresence(me);
		Vector waiting = list(requests, me);
		for (int i = 0; i < waiting.size(); i++) {
			send(client, 1019, 1002, waiting.elementAt(i));
		}
		waiting.removeAllElements();
	}

	void loggedOut(ServerClient client) {
		String me = client.account.id;
		presence.remove(me);
		pushPresence(me);
		Object[] names = rooms.keySet().toArray();
		for (int i = 0; i < names.length; i++) {
			leave((String) names[i], me);
		}
	}

	private void leave(String room, String id) {
		Vector members = list(rooms, room);
		members.removeElement(id);
		if (members.isEmpty()) {
			rooms.remove(room);
		}
	}

	void handle(ServerClient client, Message msg) {
		Account me = client.account;
		if (me == null) {
			return;
		}
		switch (msg.service * 10000 + msg.command) {
		case 20015:
			// status: 1 available, 2 away
			presence.put(me.id, new Integer(PacketWriter.readInt(msg)));
			pushPresence(me.id);
			break;
		case 20016:
			// status message
			me.message = PacketWriter.readString(msg);
			push(me.id, 16, me.id, me.message);
			break;
		case 20017:
			account(client, PacketWriter.readString(msg), PacketWriter.readString(msg), PacketWriter.readString(msg));
			break;
		case 20018:
			if (PacketWriter.readString(msg).equals("portal")) {
				PagesPart.show(client, new PageScript().text(1, "Welcome to the Vitalk portal, " + me.id, -1, 1)
						.button(1, "Games", -1, 0, new PageScript().link("vtp://games"), 2)
						.button(1, "Utilities", -1, 0, new PageScript().link("vtp://utilities"), 3)
						.softKey(1, 0, "Close", new PageScript().close(1)).select(1, 2));
			}
			break;
		case 20013:
			// delete a group, only an empty one
			String name = PacketWriter.readString(msg);
			Vector members = (Vector) me.members.get(name);
			if (members != null && members.isEmpty() && list(me.rows, name).isEmpty()) {
				me.groups.removeElement(name);
				me.members.remove(name);
				me.rows.remove(name);
			}
			break;
		case 20063:
			sendList(client);
			break;
		case 25009:
			Vector ids = list(blocked, me.id);
			PagesPart.show(client, new PageScript().back().info(ids.isEmpty() ? "You have blocked no one" : "Blocked: " + join(ids)));
			break;
		case 10021018:
			// add by ID, to the first group
			PacketWriter.readString(msg);
			String id = PacketWriter.readString(msg).toLowerCase();
			add(client, me.groups.isEmpty() ? "Friends" : (String) me.groups.elementAt(0), id);
			break;
		case 10021019:
			// add to a group (false: a friend request refused)
			if (PacketWriter.readBoolean(msg)) {
				String group = PacketWriter.readString(msg);
				add(client, group, PacketWriter.readString(msg).toLowerCase());
			}
			break;
		case 10021020:
			id = PacketWriter.readString(msg);
			for (int i = 0; i < me.groups.size(); i++) {
				((Vector) me.members.get(me.groups.elementAt(i))).removeElement(id);
			}
			send(client, 1020, 1002, id);
			break;
		case 10021021:
			id = PacketWriter.readString(msg);
			String to = PacketWriter.readString(msg);
			if (group(me, id) != null) {
				((Vector) me.members.get(group(me, id))).removeElement(id);
				addTo(me, to, id);
			}
			send(client, 1021, 1002, id, to);
			break;
		case 10021022:
			String from = PacketWriter.readString(msg);
			to = PacketWriter.readString(msg);
			int index = me.groups.indexOf(from);
			if (index >= 0 && !me.groups.contains(to)) {
				me.groups.setElementAt(to, index);
				me.members.put(to, me.members.remove(from));
				me.rows.put(to, list(me.rows, from));
				me.rows.remove(from);
			}
			send(client, 1022, 1002, from, to);
			break;
		case 10021023:
			// the contact's info
			id = PacketWriter.readString(msg);
			Account contact = profile(id);
			PagesPart.show(client, new PageScript().back().info(id + "\nNickname: " + contact.nick + "\nStatus: "
					+ new String[] { "offline", "available", "away" }[seen(id, me.id)] + "\nMessage: " + contact.message
					+ "\nGroup: " + group(me, id)));
			break;
		case 10021024:
		case 10021025:
			// the admin option: block or unblock
			id = PacketWriter.readString(msg);
			send(client, 1024, 1002, id, Boolean.valueOf(blocks(me.id, id)));
			break;
		case 10021026:
			PacketWriter.readString(msg);
			id = PacketWriter.readString(msg);
			boolean block = PacketWriter.readInt(msg) == 1;
			list(blocked, me.id).removeElement(id);
			if (block) {
				list(blocked, me.id).addElement(id);
			}
			ServerClient other = online(id);
			if (other != null && has(other.account, me.id)) {
				send(other, 20, 2, me.id, new Integer(seen(me.id, id)));
			}
			notice(client, id + (block ? " is blocked" : " is unblocked"));
			break;
		case 10021027:
			// a request row: kind 4 shows the friend requests waiting
			PacketWriter.readString(msg);
			Vector waiting = list(requests, me.id);
			if (waiting.isEmpty()) {
				notice(client, "No friend requests");
			}
			for (int i = 0; i < waiting.size(); i++) {
				send(client, 1019, 1002, waiting.elementAt(i));
			}
			waiting.removeAllElements();
			break;
		case 10001000:
			// join [room, bool, password]: a new room first asks whom to invite
			String room = PacketWriter.readString(msg);
			members = list(rooms, room);
			boolean created = members.isEmpty();
			if (!members.contains(me.id)) {
				members.addElement(me.id);
			}
			if (created) {
				send(client, 1002, 1000, room, room);
			} else {
				joined(client, room);
			}
			break;
		case 10001003:
			// nobody invited
			joined(client, PacketWriter.readString(msg));
			break;
		case 10001002:
			// invitations [room, n, ids]
			room = PacketWriter.readString(msg);
			for (int n = PacketWriter.readInt(msg); n > 0; n--) {
				other = online(PacketWriter.readString(msg));
				if (other != null && !blocks(other.account.id, me.id)) {
					send(other, 1004, 1000, room, me.id);
				}
			}
			break;
		case 10001001:
			leave(PacketWriter.readString(msg), me.id);
			break;
		case 251105:
			// the special contact: its notices; the answers of 25 come on 1002
			send(client, 1105, 1002, "Welcome to Vitalk, " + me.id + ". No new notices.");
			break;
		case 251106:
			// the add-by-ID form
			send(client, 1106, 1002);
			break;
		default:
			break;
		}
	}

	// 1000: [room, int n, ids]: the room's chat opens
	private void joined(ServerClient client, String room) {
		Vector members = list(rooms, room);
		Message msg = packet(1000, 1000, new Object[] { room, new Integer(members.size()) });
		for (int i = 0; i < members.size(); i++) {
			PacketWriter.writeString((String) members.elementAt(i), msg);
		}
		client.send(msg);
	}

	private static String join(Vector ids) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < ids.size(); i++) {
			text.append(i > 0 ? ", " : "").append(ids.elementAt(i));
		}
		return text.toString();
	}

	private static void addTo(Account account, String group, String id) {
		if (!account.groups.contains(group)) {
			account.groups.addElement(group);
			account.members.put(group, new Vector());
		}
		((Vector) account.members.get(group)).addElement(id);
	}

	// adds id to the group of the client's list; id is asked to add the client back
	private void add(ServerClient client, String group, String id) {
		Account me = client.account;
		if (!VitalkServer.accounts.containsKey(id) || id.equals(me.id)) {
			send(client, 1020, 1002, id);
			notice(client, "The ID " + id + " does not exist");
			return;
		}
		if (!has(me, id)) {
			addTo(me, group, id);
		}
		sendList(client);
		Account other = (Account) VitalkServer.accounts.get(id);
		if (has(other, me.id) || blocks(id, me.id) || list(requests, id).contains(me.id)) {
			return;
		}
		if (online(id) != null) {
			send(online(id), 1019, 1002, me.id);
		} else {
			list(requests, id).addElement(me.id);
		}
	}

	// 17 [nickname, old password, new password]: the nickname goes to the contacts as their alias
	private void account(ServerClient client, String nick, String old, String password) {
		Account me = client.account;
		if (!nick.equals("")) {
			me.nick = nick;
			push(me.id, 21, me.id, nick);
			notice(client, "Nickname saved");
		}
		if (old.equals("")) {
			return;
		}
		if (!old.equals(me.password)) {
			notice(client, "Wrong password");
		} else if (password.length() < 6 || password.length() > 64) {
			notice(client, "The password must have 6-64 characters");
		} else {
			me.password = password;
			notice(client, "Password changed");
		}
	}
}
