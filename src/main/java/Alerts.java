/** Every outbound request of Vitalk: one static method a request, each building its own packet. */
public final class Alerts {

	// ---- network: login and connection ----

	// login: mode 1 online, 2 invisible
	public static void login(String id, String password, int mode, int extra) {
		Message msg = new Message(1, 2);
		// The write order is the packet layout: id, password, mode, extra. Changing it changes
		// what the server reads.
		PacketWriter.writeString(id, msg);
		PacketWriter.writeString(password, msg);
		PacketWriter.writeInt(mode, msg);
		PacketWriter.writeInt(extra, msg);
		PacketSender.send(msg);
	}

	// a new link: the server drops any session it held for this link
	public static void reset() {
		// The packet has no payload: command 0 on service 2.
		PacketSender.send(new Message(0, 2));
	}

	// a UI action or server page request; the payload (int screen id, then its values) comes ready-made
	public static void send(byte[] payload) {
		// The payload is sent as given, with nothing written in front of it.
		Message msg = new Message(400, 4);
		msg.setData(new PacketData(payload));
		PacketSender.send(msg);
	}

	// ---- contacts ----

	// an instance is one entry of an online-status list (ChatListView.updateContacts)
	public int status;
	public String note;
	public int[] avatar;

	// add a contact to a group (true) or refuse it (false)
	public static void addFriend(boolean add, String group, String id) {
		Message msg = new Message(1019, 1002);
		// The flag is written first and the group before the id; the server reads them in that
		// order.
		PacketWriter.writeBoolean(add, msg);
		PacketWriter.writeString(group, msg);
		PacketWriter.writeString(id, msg);
		PacketSender.send(msg);
	}

	// add a contact by its ID
	public static void addContactById(String me, String id) {
		Message msg = new Message(1018, 1002);
		PacketWriter.writeString(me, msg);
		PacketWriter.writeString(id, msg);
		PacketSender.send(msg);
	}

	// 1 blocks the user, 0 unblocks
	public static void setBlocked(String me, String id, int block) {
		Message msg = new Message(1026, 1002);
		PacketWriter.writeString(me, msg);
		PacketWriter.writeString(id, msg);
		PacketWriter.writeInt(block, msg);
		PacketSender.send(msg);
	}

	// contact info (row menu Info)
	public static void requestContactInfo(String id) {
		sendPeer(1023, 1002, id);
	}

	// admin option on a contact (row menu)
	public static void requestAdminOption(String id) {
		sendPeer(1024, 1002, id);
	}

	// member option on a contact (row menu)
	public static void requestMemberOption(String id) {
		sendPeer(1025, 1002, id);
	}

	// a request of the given kind about a name (4: the target of a request row, 3: an alert)
	public static void show(String name, int kind) {
		Message msg = new Message(1027, 1002);
		PacketWriter.writeString(name, msg);
		PacketWriter.writeInt(kind, msg);
		PacketSender.send(msg);
	}

	// the new room with nobody invited (the invite chooser cancelled)
	public static void inviteNobody(String room) {
		sendPeer(1003, 1000, room);
	}

	// text to the special system contact
	public static void requestSpecialNotices(String text) {
		sendPeer(1105, 25, text);
	}

	public static void sendStatus(String message, int kind) {
		Message msg = new Message(16, 2);
		PacketWriter.writeString(message, msg);
		PacketWriter.writeInt(kind, msg);
		PacketSender.send(msg);
	}

	// new nickname, or old and new password; the unused ones are ""
	public static void updateAccount(String nickname, String oldPassword, String newPassword) {
		Message msg = new Message(17, 2);
		PacketWriter.writeString(nickname, msg);
		PacketWriter.writeString(oldPassword, msg);
		PacketWriter.writeString(newPassword, msg);
		PacketSender.send(msg);
	}

	// a server command such as the portal's
	public static void sendCommand(String command) {
		sendPeer(18, 2, command);
	}

	// ---- chat ----

	// a chat line: type 1 Vitalk IM, type 2 Yahoo!
	public static void sendMessage(String from, String to, String text, int type) {
		// Only type 2 goes out on service 7; every other type, not just 1, goes on service 2.
		Message msg = new Message(32, type == 2 ? 7 : 2);
		PacketWriter.writeString(from, msg);
		PacketWriter.writeString(to, msg);
		PacketWriter.writeString(text, msg);
		PacketSender.send(msg);
	}

	// the answer to the peer's file offer
	public static void acceptFile(boolean accept, String peer) {
		Message msg = new Message(243, 13);
		PacketWriter.writeBoolean(accept, msg);
		PacketWriter.writeString(peer, msg);
		PacketSender.send(msg);
	}

	// one part of a file sent to the peer
	public static void sendFileChunk(byte[] data, int offset, int length, String peer) {
		Message msg = new Message(239, 13);
		// The part is copied out of data, so offset + length must stay within data or
		// System.arraycopy throws IndexOutOfBoundsException.
		PacketWriter.writeBytes(slice(data, offset, length), msg);
		PacketWriter.writeString(peer, msg);
		PacketSender.send(msg);
	}

	// one part of a photo uploaded to the server over the link; last is set on the final part
	public static void sendChunk(PacketSender link, byte[] data, int offset, int length, boolean last) {
		Message msg = new Message(5003, 37);
		PacketWriter.writeBytes(slice(data, offset, length), msg);
		PacketWriter.writeBoolean(last, msg);
		PacketSender.send(msg);
	}

	/**
	 * A new array of exactly length bytes; a length of 0 gives an empty part.
	 */
	private static byte[] slice(byte[] data, int offset, int length) {
		byte[] part = new byte[length];
		System.arraycopy(data, offset, part, 0, length);
		return part;
	}

	// the server's log of the chat with the peer, its clearing, the peer's photo album: the server answers with a page or notice
	public static void openLog(String peer) {
		sendPeer(5010, 2, peer);
	}

	public static void clearChat(String peer) {
		sendPeer(5011, 2, peer);
	}

	public static void openAlbum(String peer) {
		sendPeer(5001, 37, peer);
	}

	// deletes the peer from my contact list, the request of the list's Delete
	public static void removeContact(String me, String peer) {
		sendPeer(1020, 1002, peer);
	}

	// a request with one id: a peer's, a room's
	static void sendPeer(int command, int service, String id) {
		Message msg = new Message(command, service);
		PacketWriter.writeString(id, msg);
		PacketSender.send(msg);
	}

	// a notice from the server, printed into every chat opened after it
	public static void setNotice(String notice) {
		App.notice = notice;
	}

	// ---- games ----

	// the table games' requests by game type 1..5; each game keeps to its own service
	private static final int[] GAME_SERVICE = { 0, 39, 36, 45, 46, 47 };
	private static final int[] GAME_CHAT = { 0, 3410, 3610, 4510, 4610, 4710 };
	private static final int[] GAME_QUICK_JOIN = { 0, 3404, 3601, 4501, 0, 4703 };
	private static final int[] GAME_BET = { 0, 3409, 3609, 4513, 4609, 4709 };
	private static final int[] GAME_LEAVE = { 0, 3413, 3613, 4515, 4613, 4713 };

	// a line of table chat
	public static void sendChat(byte type, String login, String table, String text) {
		Message msg = new Message(GAME_CHAT[type], GAME_SERVICE[type]);
		PacketWriter.writeString(table, msg);
		PacketWriter.writeString(login, msg);
		PacketWriter.writeString(text, msg);
		PacketSender.send(msg);
	}

	// the lobby's "send": a seat at the first table with room
	public static void send(byte type, String login) {
		Message msg = new Message(GAME_QUICK_JOIN[type], GAME_SERVICE[type]);
		PacketWriter.writeString(login, msg);
		PacketSender.send(msg);
	}

	// the table's bet, set by its owner (types 1 and 2: the server knows who asks)
	public static void send(byte type, String table, String login, long amount) {
		// The login is not written, so this packet is the same one the three-argument form sends.
		send(type, table, amount);
	}

	// the table's bet (types 3 and 4)
	public static void send(byte type, String table, long amount) {
		Message msg = new Message(GAME_BET[type], GAME_SERVICE[type]);
		PacketWriter.writeString(table, msg);
		// The long overload of write, so the full 64-bit amount goes out.
		PacketWriter.write(amount, msg);
		PacketSender.send(msg);
	}

	// leaves the table; inGame is set when a game was running
	public static void send(byte type, String table, String login, boolean inGame) {
		Message msg = new Message(GAME_LEAVE[type], GAME_SERVICE[type]);
		PacketWriter.writeString(table, msg);
		PacketWriter.writeString(login, msg);
		PacketWriter.writeBoolean(inGame, msg);
		PacketSender.send(msg);
	}

	// leaves the Lines (type 4) table
	public static void leaveLinesTable(String table) {
		// Whether a game was running is read from SudokuBoard.active at the moment of leaving.
		send((byte) 4, table, ChatActivity.loginName, SudokuBoard.active);
	}

	// a type-2 player answers the end of a game with the token the server gave the seat
	public static void send(String table, String login, String token) {
		Message msg = new Message(3608, 36);
		PacketWriter.writeString(table, msg);
		PacketWriter.writeString(login, msg);
		PacketWriter.writeString(token, msg);
		PacketSender.send(msg);
	}

	// my Caro turn ran out
	public static void sendTurnTimeout(String room, int mark) {
		Message msg = new Message(1110, 25);
		PacketWriter.writeString(room, msg);
		PacketWriter.writeInt(mark, msg);
		PacketSender.send(msg);
	}

	// the answer to a Caro invitation
	public static void answerCaroInvitation(String room, boolean accept) {
		Message msg = new Message(1108, 25);
		PacketWriter.writeString(room, msg);
		PacketWriter.writeBoolean(accept, msg);
		PacketSender.send(msg);
	}
}
