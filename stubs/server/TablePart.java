import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * One game zone of the stand-in server and its tables: the table list, sitting down (by table, or at the first
 * table with room), getting ready, leaving, the owner's bet and kick, table chat, each player's money and the turn
 * timer. The subclasses deal and play their game between the players seated; the server plays for no one. Server
 * packets of a zone are numbered from its base: 20 the table list, 21 the seats, 27 a chat line or notice, 28 the
 * bet; the base itself enters the zone and base + 10 is a line of table chat.
 */
abstract class TablePart extends ServerPart {
	static final int GAMES_SCREEN = 600;
	// a turn, as long as the phones count it down
	static final int TURN_SECONDS = 30;
	static final Random random = new Random();
	static final Timer timer = new Timer(true);
	// money of each player by id (long[1]), 10000 huni to start
	private static final Hashtable money = new Hashtable();
	// the zone (TablePart) a client is in, by client; every zone
	static final Hashtable zones = new Hashtable();
	private static final Vector parts = new Vector();

	/** A seat and what each game keeps of it. */
	static final class Seat {
		final String name;
		// ready for the next game; in the running game; done with it (passed, shown, laid down)
		boolean ready, playing, done;
		// the cards in hand, and the two rows laid on the table (codes rank << 2 | suit, rank 3..15, 14 ace, 15 two)
		final Vector hand = new Vector(), left = new Vector(), right = new Vector();
		int discards;

		Seat(String name) {
			this.name = name;
		}
	}

	static final class Table {
		final String id;
		Vector seats = new Vector();
		// the owner; whose turn; the last winner; who made the last play (Phom: the last discard)
		String owner, turn, leader, last;
		long bet = 100;
		// a game runs; the seats are sent for a player who just sat down
		boolean playing, joined;
		// the round; Phom's last discard and phase (0 draw, 1 discard, 2 lay down); the turns begun
		int round, discard, phase, turns;
		Vector deck = new Vector(), order = new Vector();
		long started;

		Table(String id) {
			this.id = id;
		}
	}

	final int service, base, size;
	final String zone;
	final Vector tables = new Vector();
	// the zone's requests: quick join, leave the zone, join a table, ready, start (0: the game starts once all are
	// ready), bet [table, long], leave the table, kick [me, table, name] (0: none)
	private final int quickCmd, leaveZoneCmd, joinCmd, readyCmd, startCmd, betCmd, leaveCmd, kickCmd;

	TablePart(int service, int base, int size, String zone, int quick, int leaveZone, int join, int ready, int start,
			int bet, int leave, int kick) {
		this.service = service;
		this.base = base;
		this.size = size;
		this.zone = zone;
		quickCmd = quick;
		leaveZoneCmd = leaveZone;
		joinCmd = join;
		readyCmd = ready;
		startCmd = start;
		betCmd = bet;
		leaveCmd = leave;
		kickCmd = kick;
		for (int i = 1; i <= 6; i++) {
			tables.addElement(new Table(zone + "-" + i));
		}
		parts.addElement(this);
	}

	// the way into the games: a button a zone, and the Caro invitation by ID
	static PageScript gamesPage() {
		int s = GAMES_SCREEN;
		return new PageScript().form("Games", s, true).label(s, "Table games", -1, 0, 0)
				.button(s, "Tien Len", -1, 0, new PageScript().request(3400, 39), 1)
				.button(s, "Card game", -1, 0, new PageScript().request(3600, 36), 2)
				.button(s, "Phom", -1, 0, new PageScript().request(4500, 45), 3)
				.button(s, "Lines", -1, 0, new PageScript().request(4600, 46), 4)
				.button(s, "Table game", -1, 0, new PageScript().request(4700, 47), 5)
				.field(s, "Caro with (ID)", 0, -1, 6)
				.button(s, "Invite to Caro", -1, 0, new PageScript().request(1101, 25, PageScript.input(s, 6, true)), 7)
				.softKey(s, 0, "Close", new PageScript().close(s)).select(s, 1);
	}

	// the table after a change, to each player at it
	abstract void sendSeats(Table t);

	// every player is ready (Tien Len and the card game: the owner starts): the game begins
	abstract void deal(Table t);

	// a player got ready
	void readied(Table t) {
		sendSeats(t);
	}

	// a move of the game, from a player seated at the table
	void play(Table t, Seat s, Message msg) {
	}

	// the turn of t.turn ran out
	void timeout(Table t) {
	}

	// a player left a running game: the game ends without a result
	void abort(Table t) {
		t.playing = false;
		for (int i = 0; i < t.seats.size(); i++) {
			Seat s = seat(t, i);
			s.ready = s.playing = s.done = false;
			s.hand.removeAllElements();
			s.left.removeAllElements();
			s.right.removeAllElements();
		}
	}

	void handle(ServerClient client, Message msg) {
		if (client.account == null) {
			return;
		}
		String me = client.account.id;
		int c = msg.command;
		if (c == base) {
			enter(client);
		} else if (c == quickCmd) {
			quickJoin(client);
		} else if (c == leaveZoneCmd) {
			leaveZone(client);
		} else if (c == kickCmd) {
			PacketWriter.readString(msg);
			String id = PacketWriter.readString(msg);
			kick(me, id, PacketWriter.readString(msg));
		} else if (c == joinCmd) {
			join(client, PacketWriter.readString(msg));
		} else {
			Table t = table(PacketWriter.readString(msg));
			Seat s = t == null ? null : seat(t, me);
			if (s == null) {
				return;
			}
			if (c == readyCmd) {
				if (!t.playing && !s.ready) {
					s.ready = true;
					if (startCmd == 0 && allReady(t, true)) {
						deal(t);
					} else {
						readied(t);
					}
				}
			} else if (c == startCmd) {
				if (me.equals(t.owner) && !t.playing && allReady(t, false)) {
					deal(t);
				}
			} else if (c == betCmd) {
				bet(me, t, PacketWriter.readLong(msg));
			} else if (c == base + 10) {
				// [table, me, text]
				PacketWriter.readString(msg);
				tell(t, me + ": " + PacketWriter.readString(msg));
			} else if (c == leaveCmd) {
				leave(t, me);
			} else {
				play(t, s, msg);
			}
		}
	}

	void loggedOut(ServerClient client) {
		zones.remove(client);
		Table t = tableOf(client.account.id);
		if (t != null) {
			remove(t, client.account.id);
		}
	}

	// ---- the zone ----

	// a lobby: the client leaves any table it sat at
	void enter(ServerClient client) {
		for (int i = 0; i < parts.size(); i++) {
			TablePart part = (TablePart) parts.elementAt(i);
			Table t = part.tableOf(client.account.id);
			if (t != null) {
				part.remove(t, client.account.id);
			}
		}
		zones.put(client, this);
		sendList(client);
	}

	void leaveZone(ServerClient client) {
		zones.remove(client);
		PagesPart.show(client, gamesPage());
	}

	// [zone, n, n x {name, icon row (the players seated), level (1 playing), bet, playing}]
	void sendList(ServerClient client) {
		Message msg = new Message(base + 20, service);
		PacketWriter.writeString(zone, msg);
		PacketWriter.writeByte((byte) tables.size(), msg);
		for (int i = 0; i < tables.size(); i++) {
			Table t = (Table) tables.elementAt(i);
			PacketWriter.writeString(t.id, msg);
			PacketWriter.writeByte((byte) t.seats.size(), msg);
			PacketWriter.writeByte((byte) (t.playing ? 1 : 0), msg);
			PacketWriter.write(t.bet, msg);
			PacketWriter.writeBoolean(t.playing, msg);
		}
		client.send(msg);
	}

	// ---- seats ----

	void join(ServerClient client, String id) {
		Table t = table(id);
		String me = client.account.id;
		if (t == null || tableOf(me) == t) {
			return;
		}
		if (t.playing || t.seats.size() >= size) {
			notice(client, id + ": no seat free");
			return;
		}
		Table old = tableOf(me);
		if (old != null) {
			leave(old, me);
		}
		zones.put(client, this);
		t.seats.addElement(new Seat(me));
		if (t.owner == null) {
			t.owner = me;
		}
		t.joined = true;
		sendSeats(t);
		t.joined = false;
		client.send(betOf(t));
	}

	// a seat at a table with players and room, else at the first free one
	void quickJoin(ServerClient client) {
		Table free = null;
		for (int i = 0; i < tables.size(); i++) {
			Table t = (Table) tables.elementAt(i);
			if (!t.playing && t.seats.size() < size) {
				if (t.seats.size() > 0) {
					join(client, t.id);
					return;
				}
				if (free == null) {
					free = t;
				}
			}
		}
		if (free != null) {
			join(client, free.id);
		}
	}

	// back to the lobby
	void leave(Table t, String name) {
		remove(t, name);
		ServerClient client = client(name);
		if (client != null) {
			sendList(client);
		}
	}

	// a running game ends; the first seat left owns the table
	void remove(Table t, String name) {
		Seat s = seat(t, name);
		if (s == null) {
			return;
		}
		if (t.playing) {
			abort(t);
		}
		t.seats.removeElement(s);
		if (name.equals(t.owner)) {
			t.owner = t.seats.size() > 0 ? seat(t, 0).name : null;
		}
		sendSeats(t);
	}

	void kick(String me, String id, String name) {
		Table t = table(id);
		if (t != null && me.equals(t.owner) && !t.playing && !me.equals(name) && seat(t, name) != null) {
			leave(t, name);
			notice(client(name), me + " asked you to leave " + id);
		}
	}

	void bet(String me, Table t, long amount) {
		if (me.equals(t.owner) && !t.playing && amount > 0) {
			t.bet = amount;
			toAll(t, betOf(t));
		}
	}

	// x28 [table, bet]
	private Message betOf(Table t) {
		Message msg = new Message(base + 28, service);
		PacketWriter.writeString(t.id, msg);
		PacketWriter.write(t.bet, msg);
		return msg;
	}

	// a line to everyone at the table
	void tell(Table t, String line) {
		for (int i = 0; i < t.seats.size(); i++) {
			notice(client(seat(t, i).name), line);
		}
	}

	void notice(ServerClient client, String line) {
		if (client != null) {
			Message msg = new Message(base + 27, service);
			PacketWriter.writeString(zone, msg);
			PacketWriter.writeString(line, msg);
			client.send(msg);
		}
	}

	// x21 [table, game running, a seat just taken, whose turn, seconds a turn lasts, n, n x {name, money, avatar,
	// kind (0 owner), ready, its action sent, in the game, its game over, its token, cards shown, hand, left row,
	// right row}] to each player; the hands of the others only once they are shown (done) or the game is over
	void sendTable(Table t, int seconds) {
		for (int i = 0; i < t.seats.size(); i++) {
			String to = seat(t, i).name;
			Message msg = new Message(base + 21, service);
			PacketWriter.writeString(t.id, msg);
			PacketWriter.writeBoolean(t.playing, msg);
			PacketWriter.writeBoolean(t.joined, msg);
			PacketWriter.writeString(t.playing && t.turn != null ? t.turn : "", msg);
			PacketWriter.writeInt(seconds, msg);
			PacketWriter.writeByte((byte) t.seats.size(), msg);
			for (int k = 0; k < t.seats.size(); k++) {
				Seat s = seat(t, k);
				boolean shown = !t.playing || s.done;
				PacketWriter.writeString(s.name, msg);
				PacketWriter.write(balance(s.name), msg);
				PacketWriter.writeInt(-1, msg);
				PacketWriter.writeByte((byte) (s.name.equals(t.owner) ? 0 : 1), msg);
				PacketWriter.writeBoolean(s.ready, msg);
				PacketWriter.writeBoolean(t.playing ? s.done : s.ready, msg);
				PacketWriter.writeBoolean(s.playing, msg);
				PacketWriter.writeBoolean(s.playing, msg);
				PacketWriter.writeString(t.id + "#" + t.round, msg);
				PacketWriter.writeBoolean(shown, msg);
				PacketWriter.writeBytes(bytes(shown || s.name.equals(to) ? s.hand : new Vector()), msg);
				PacketWriter.writeBytes(bytes(s.left), msg);
				PacketWriter.writeBytes(bytes(s.right), msg);
			}
			send(to, msg);
		}
	}

	// every seat ready (but the owner's, unless ownerToo), and two players at least
	boolean allReady(Table t, boolean ownerToo) {
		for (int i = 0; i < t.seats.size(); i++) {
			Seat s = seat(t, i);
			if (!s.ready && (ownerToo || !s.name.equals(t.owner))) {
				return false;
			}
		}
		return t.seats.size() > 1;
	}

	// ---- money ----

	static long balance(String name) {
		long[] m = (long[]) money.get(name);
		if (m == null) {
			money.put(name, m = new long[] { 10000 });
		}
		return m[0];
	}

	static void pay(String name, long amount) {
		balance(name);
		((long[]) money.get(name))[0] += amount;
	}

	// the winner takes the bet from each other player of the table; the winner's gain
	static long settle(Table t, String winner) {
		for (int i = 0; i < t.seats.size(); i++) {
			String name = seat(t, i).name;
			if (!name.equals(winner)) {
				pay(name, -t.bet);
				pay(winner, t.bet);
			}
		}
		return t.bet * (t.seats.size() - 1);
	}

	// the end of a game, each seat's points told to the table: the most points (the fewest when fewest) win the bet
	// from each other player, and the winner leads the next game; a tie for the best moves no money
	void finish(Table t, int[] points, boolean fewest) {
		int best = points[0];
		for (int i = 1; i < points.length; i++) {
			best = fewest ? Math.min(best, points[i]) : Math.max(best, points[i]);
		}
		String winner = null;
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < points.length; i++) {
			Seat s = seat(t, i);
			line.append(s.name).append(' ').append(points[i]).append(", ");
			if (points[i] == best) {
				winner = winner == null ? s.name : "";
			}
			s.ready = s.playing = s.done = false;
		}
		if (winner.length() == 0) {
			line.append("a tie");
		} else {
			line.append(winner).append(" wins ").append(settle(t, winner));
		}
		tell(t, line.toString());
		t.playing = false;
		t.leader = winner;
		sendSeats(t);
	}

	// ---- turns ----

	// a turn begins; unless a move ends it first, it runs out a second after the phones' countdown
	void timeTurn(final Table t) {
		final int turn = ++t.turns;
		later(new Runnable() {
			public void run() {
				if (t.playing && t.turns == turn) {
					timeout(t);
				}
			}
		}, TURN_SECONDS * 1000 + 1000);
	}

	// ---- cards ----

	// a card's points: ace 1, two 2, else its rank (jack 11, queen 12, king 13)
	static int value(int card) {
		int rank = card >> 2;
		return rank == 14 ? 1 : rank == 15 ? 2 : rank;
	}

	// the 52 cards shuffled
	static Vector deck() {
		Vector deck = new Vector();
		for (int card = 12; card < 64; card++) {
			deck.insertElementAt(new Integer(card), random.nextInt(deck.size() + 1));
		}
		return deck;
	}

	// a card into a hand kept in ascending order
	static void add(Vector hand, int card) {
		int i = 0;
		while (i < hand.size() && ((Integer) hand.elementAt(i)).intValue() < card) {
			i++;
		}
		hand.insertElementAt(new Integer(card), i);
	}

	static byte[] bytes(Vector cards) {
		byte[] b = new byte[cards.size()];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) ((Integer) cards.elementAt(i)).intValue();
		}
		return b;
	}

	// ---- look-ups ----

	Table table(String id) {
		for (int i = 0; i < tables.size(); i++) {
			if (((Table) tables.elementAt(i)).id.equals(id)) {
				return (Table) tables.elementAt(i);
			}
		}
		return null;
	}

	Table tableOf(String name) {
		for (int i = 0; i < tables.size(); i++) {
			if (seat((Table) tables.elementAt(i), name) != null) {
				return (Table) tables.elementAt(i);
			}
		}
		return null;
	}

	static Seat seat(Table t, int i) {
		return (Seat) t.seats.elementAt(i);
	}

	static Seat seat(Table t, String name) {
		for (int i = 0; i < t.seats.size(); i++) {
			if (seat(t, i).name.equals(name)) {
				return seat(t, i);
			}
		}
		return null;
	}

	static ServerClient client(String name) {
		return (ServerClient) VitalkServer.online.get(name);
	}

	static void send(String name, Message msg) {
		ServerClient client = client(name);
		if (client != null) {
			client.send(msg);
		}
	}

	static void toAll(Table t, Message msg) {
		for (int i = 0; i < t.seats.size(); i++) {
			send(seat(t, i).name, msg);
		}
	}

	// runs the task on the server's lock after a delay
	static void later(final Runnable task, long millis) {
		timer.schedule(new TimerTask() {
			public void run() {
				synchronized (VitalkServer.class) {
					task.run();
				}
			}
		}, millis);
	}
}
