import java.util.Vector;

/**
 * The packets of one table game: Tien Len (service 39), the card game (36), Phom (45), Lines (46) and the table
 * game (47). Each service numbers its packets from its own base: 20 the table list, 21 the seats, 27 a chat line,
 * 28 the bet; 22..26 are the game's own.
 */
public final class GameHandler extends BaseHandler {
	private final CommandListener2 listener;
	// 1..5, as ChatActivity.create takes it
	private final byte type;

	GameHandler(CommandListener2 listener, int type) {
		this.listener = listener;
		this.type = (byte) type;
	}

	protected final void dispatch(Message msg, int command) {
		// Every packet of these services starts with the table name. It is read before the switch,
		// even for 28, which does not use it.
		String table = PacketWriter.readString(msg);
		int n;
		String[] names;
		// Only the last two digits choose the case, so 3920 and 4520 both reach case 20.
		switch (command % 100) {
		case 20:
			// the tables of the zone: name, icon row, level (1 playing), bet, playing
			EntryRecord[] entries = new EntryRecord[msg.buffer().readByte()];
			for (int i = 0; i < entries.length; i++) {
				entries[i] = new EntryRecord();
				entries[i].name = PacketWriter.readString(msg);
				entries[i].type = msg.buffer().readByte();
				entries[i].level = msg.buffer().readByte();
				entries[i].bet = PacketWriter.readLong(msg);
				entries[i].enabled = PacketWriter.readBoolean(msg);
			}
			listener.onGameZone(table, entries, type);
			break;
		case 21:
			// Tien Len (1) and Lines (4) have their own seat layouts. Every other type goes to
			// readSeats, which fills a static seat list.
			if (type == 1) {
				// owner, my balance; each seat: name, money, avatar, ready
				String owner = PacketWriter.readString(msg);
				long balance = PacketWriter.readLong(msg);
				names = new String[msg.buffer().readByte()];
				long[] money = new long[names.length];
				int[] avatars = new int[names.length];
				boolean[] ready = new boolean[names.length];
				for (int i = 0; i < names.length; i++) {
					names[i] = PacketWriter.readString(msg);
					money[i] = PacketWriter.readLong(msg);
					avatars[i] = PacketWriter.readInt(msg);
					ready[i] = PacketWriter.readBoolean(msg);
				}
				// The owner comes first on the wire but is passed last.
				listener.onTienLenSeats(table, balance, names, money, avatars, ready, owner);
			} else if (type == 4) {
				// game time; each seat: name, ready, money, avatar, seconds left to get ready
				long elapsed = PacketWriter.readLong(msg);
				n = msg.buffer().readByte();
				names = new String[n];
				boolean[] ready = new boolean[n];
				long[] money = new long[n];
				int[] avatars = new int[n];
				int[] seconds = new int[n];
				for (int i = 0; i < n; i++) {
					names[i] = PacketWriter.readString(msg);
					ready[i] = PacketWriter.readBoolean(msg);
					money[i] = PacketWriter.readLong(msg);
					avatars[i] = PacketWriter.readInt(msg);
					seconds[i] = PacketWriter.readInt(msg);
				}
				listener.onLinesSeats(table, elapsed, n, names, ready, money, avatars, seconds);
			} else {
				readSeats(msg, table);
			}
			break;
		case 22:
			if (type == 1) {
				// my hand (ascending), who leads, whether the first play must hold my lowest card
				byte[] cards = PacketWriter.readBytes(msg);
				String first = PacketWriter.readString(msg);
				listener.onTienLenHand(cards, first, PacketWriter.readBoolean(msg));
			} else if (type == 3) {
				// my action (4505, 4507, 4509, 4511 or 0) and whether I may take the last discard
				n = PacketWriter.readInt(msg);
				// Phom passes its one flag as a one-element array and null in the third argument.
				listener.onPhomAction(table, n, null, new boolean[] { PacketWriter.readBoolean(msg) });
			} else {
				// Lines: the balls and the preview dots, by type and cell
				byte[] kinds = PacketWriter.readBytes(msg);
				byte[] cells = PacketWriter.readBytes(msg);
				listener.onLinesBoard(table, kinds, cells, kinds.length);
			}
			break;
		case 23:
			if (type == 1) {
				// a play: player, play type, cards, next, new round
				String player = PacketWriter.readString(msg);
				n = PacketWriter.readInt(msg);
				byte[] cards = PacketWriter.readBytes(msg);
				String next = PacketWriter.readString(msg);
				listener.onTienLenPlay(player, next, n, cards, table, PacketWriter.readBoolean(msg), false, 0);
			} else {
				// Lines: who is ready
				names = new String[msg.buffer().readByte()];
				boolean[] ready = new boolean[names.length];
				for (int i = 0; i < names.length; i++) {
					names[i] = PacketWriter.readString(msg);
					ready[i] = PacketWriter.readBoolean(msg);
				}
				listener.onLinesReady(names, ready);
			}
			break;
		case 24:
		case 25:
			// a pass (24) or a player out of cards (25): who, next, new round
			String who = PacketWriter.readString(msg);
			String next = PacketWriter.readString(msg);
			if (command % 100 == 24) {
				listener.onTienLenPass(table, who, next, PacketWriter.readBoolean(msg));
			} else {
				listener.onTienLenPlayerOut(table, who, next, PacketWriter.readBoolean(msg));
			}
			break;
		case 26:
			// the end of a game: round; each player in finishing order: name, won or lost, balance, cards left
			byte round = msg.buffer().readByte();
			names = new String[msg.buffer().readByte()];
			long[] deltas = new long[names.length];
			long[] balances = new long[names.length];
			byte[][] hands = new byte[names.length][];
			for (int i = 0; i < names.length; i++) {
				names[i] = PacketWriter.readString(msg);
				deltas[i] = PacketWriter.readLong(msg);
				balances[i] = PacketWriter.readLong(msg);
				hands[i] = PacketWriter.readBytes(msg);
			}
			listener.onTienLenResults(table, null, round, names, null, deltas, balances, hands);
			break;
		case 27:
			listener.onTableMessage(table, PacketWriter.readString(msg));
			break;
		case 28:
			listener.onTableBet(PacketWriter.readLong(msg));
			break;
		default:
			break;
		}
	}

	// the table of the card game (2), Phom (3) or the table game (5): whether a game runs, whether the seats were
	// just taken, whose turn and how long it lasts; each seat: name, money, avatar, kind (0 owner), ready,
	// its action sent, in the game, its game over, its token, cards shown, its hand and its two rows of laid cards
	private void readSeats(Message msg, String table) {
		boolean inGame = PacketWriter.readBoolean(msg);
		boolean joined = PacketWriter.readBoolean(msg);
		String turn = PacketWriter.readString(msg);
		int seconds = PacketWriter.readInt(msg);
		// Type 2 fills ClientSession.slots, 3 fills ListScreen.slots, and any other type fills
		// ClockState.slots. The vectors are static, so the last packet read replaces the whole
		// list.
		Vector seats = type == 2 ? ClientSession.slots : type == 3 ? ListScreen.slots : ClockState.slots;
		seats.removeAllElements();
		for (int n = msg.buffer().readByte(); n > 0; n--) {
			BoardSlot seat = new BoardSlot();
			seat.name = PacketWriter.readString(msg);
			seat.amount = PacketWriter.readLong(msg);
			seat.imageId = PacketWriter.readInt(msg);
			seat.kind = msg.buffer().readByte();
			// Kind 0 marks the owner. With no kind-0 seat, ownerName keeps its previous value.
			if (seat.kind == 0) {
				ChatActivity.instance.ownerName = seat.name;
			}
			seat.hintVisible = PacketWriter.readBoolean(msg);
			seat.requested = PacketWriter.readBoolean(msg);
			seat.ready = PacketWriter.readBoolean(msg);
			seat.finished = PacketWriter.readBoolean(msg);
			seat.token = PacketWriter.readString(msg);
			seat.expanded = PacketWriter.readBoolean(msg);
			// The three card rows come in the order hand, then the two laid rows.
			seat.loadCards(PacketWriter.readBytes(msg), seat.mainCards);
			seat.loadCards(PacketWriter.readBytes(msg), seat.leftCards);
			seat.loadCards(PacketWriter.readBytes(msg), seat.rightCards);
			// Only the seat named by turn gets a countdown start, in whole seconds since the
			// epoch. If no seat matches, none counts down.
			if (seat.name.equals(turn)) {
				seat.startedAt = System.currentTimeMillis() / 1000;
				seat.secondsLeft = seconds;
			}
			seats.addElement(seat);
		}
		// ListScreen's turn fields are set for every type, not only 3.
		ListScreen.turnName = turn;
		ListScreen.remainingSeconds = seconds;
		// Set before onTableSeats, so the listener sees the new table and seats.
		ChatActivity.gameId = table;
		listener.onTableSeats(inGame, type, joined);
	}
}
