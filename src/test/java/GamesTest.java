import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The games: alice on the phone, bob over a raw link (Peer). */
public class GamesTest {

	/**
	 * Runs once for the whole class, so every test shares alice's one session. Each test opens its
	 * own lobby with lobby().
	 */
	@BeforeClass
	public static void logIn() throws Exception {
		Phone.startInEnglish();
		Phone.logIn("alice", "alice123");
	}

	// the Tien Len zone lists its tables; fire on the first one takes a seat there
	@Test
	public void lobbyListsTheTablesAndJoinsOne() throws Exception {
		// Zone button 1 is the Tien Len zone. Its lobby lists six tables, the first named
		// "tienlen-1".
		final ChatActivity game = lobby(1);
		assertEquals(6, LinkTable.items.length);
		assertEquals("tienlen-1", LinkTable.items[0].name);
		// The first table is selected when the lobby opens, so a bare FIRE takes a seat there.
		Phone.key(Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				BoardSlot[] seats = game.slots;
				return seats != null && seats.length == 1 && "alice".equals(seats[0].name);
			}
		});
		assertEquals("tienlen-1", ChatActivity.gameId);
	}

	// 13 cards each, ascending; a pair of two ranks is refused, a single in turn is played; a pass ends the round
	@Test
	public void tienLenDealsAndPlaysInTurn() throws Exception {
		ChatActivity game = lobby(1);
		// seatBob passes 3403 as the join command and 3405 as the ready command, both on service
		// 39.
		Peer bob = seatBob(game, 3403, 39, 3405);
		Message deal = start(game, bob);
		// The deal is read in the order it is written: the table, alice's 13 cards, then the name
		// of the first player.
		String table = PacketWriter.readString(deal);
		byte[] cards = PacketWriter.readBytes(deal);
		String first = PacketWriter.readString(deal);
		assertEquals(13, cards.length);
		for (int i = 1; i < cards.length; i++) {
			assertTrue(cards[i - 1] < cards[i]);
		}
		CardHandScreen hand = game.board;
		if (first.equals("bob")) {
			// When bob leads, he plays a single, so alice must answer on a table of 1 card.
			send(bob, 3408, 39, table, "bob", 1, new byte[] { cards[0] });
			// This consumes the notice of bob's own single, so the later await on 3423 reads
			// alice's play.
			bob.await(39, 3423);
			myTurn(hand, 1);
		}
		// Two cards of two ranks are raised and fired. The play is refused and nothing reaches
		// bob, because the first play he hears of is the single.
		Phone.key(Phone.UP);
		keys(Phone.RIGHT, 14);
		Phone.key(Phone.UP);
		Phone.key(Phone.FIRE);
		// my lowest card when I lead, else my highest
		if (first.equals("alice")) {
			keys(Phone.LEFT, 14);
		}
		Phone.key(Phone.UP);
		Phone.key(Phone.FIRE);
		// the first play bob hears of is the single
		Message played = bob.await(39, 3423);
		assertEquals(table, PacketWriter.readString(played));
		assertEquals("alice", PacketWriter.readString(played));
		assertEquals(1, PacketWriter.readInt(played));
		assertEquals(1, PacketWriter.readBytes(played).length);
		// bob's pass ends the round, so alice leads again with an empty table (myTurn with 0).
		send(bob, 3411, 39, table, "bob");
		myTurn(hand, 0);
		bob.close();
	}

	// the first player out of cards wins the bet from each other one: the results, then the seats of the next game
	@Test
	public void tienLenGameEndsWithTheResults() throws Exception {
		final ChatActivity game = lobby(1);
		Peer bob = seatBob(game, 3403, 39, 3405);
		Message deal = start(game, bob);
		String table = PacketWriter.readString(deal);
		// This list stands for bob's hand. Each single he plays removes one entry, so his 13 plays
		// end his hand.
		Vector cards = new Vector();
		byte[] dealt = PacketWriter.readBytes(deal);
		for (int i = 0; i < dealt.length; i++) {
			cards.addElement(Byte.valueOf(dealt[i]));
		}
		CardHandScreen hand = game.board;
		if (PacketWriter.readString(deal).equals("alice")) {
			// my lowest card; bob's highest beats it
			Phone.key(Phone.UP);
			Phone.key(Phone.FIRE);
			bob.await(39, 3423);
			// The deal is ascending, so lastElement is alice's highest card and beats her lowest.
			send(bob, 3408, 39, table, "bob", 1, new byte[] { ((Byte) cards.lastElement()).byteValue() });
			// Index 12 is the last of the 13 cards, the one just played.
			cards.removeElementAt(12);
			myTurn(hand, 1);
			// The right soft key passes, and bob hears the pass as 3424.
			Phone.key(Phone.RIGHT_SOFT);
			bob.await(39, 3424);
		}
		// bob leads each round with his lowest card, and I pass, until he has none
		while (cards.size() > 0) {
			send(bob, 3408, 39, table, "bob", 1, new byte[] { ((Byte) cards.elementAt(0)).byteValue() });
			cards.removeElementAt(0);
			// After bob's last card the game is over, so alice gets no turn to pass.
			if (cards.size() > 0) {
				myTurn(hand, 1);
				Phone.key(Phone.RIGHT_SOFT);
				bob.await(39, 3424);
			}
		}
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.boxText() != null && Phone.boxText().startsWith("Results:");
			}
		});
		// The test is > 0 rather than >= 0 because the text starts with "Results:", so neither
		// name can sit at index 0.
		assertTrue(Phone.boxText().indexOf("bob: 100") > 0 && Phone.boxText().indexOf("alice: -100") > 0);
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				// Once the results box is closed, the board goes and two seats remain for the next
				// game.
				return game.board == null && Phone.box() == null && game.slots.length == 2;
			}
		});
		bob.close();
	}

	// CardHandScreen's play types, and what beats a 2: three pairs in a row or four of a kind on one 2, only four of a
	// kind on two 2s; four pairs in a row on a 2 even out of turn
	@Test
	public void tienLenPlayTypesAndTheCutsOfATwo() throws Exception {
		// the plays go to a table that is none
		lobby(1).targetName = "none";
		// 3 3 4 4 5 5 6 6 9 9 9 9 2
		byte[] cards = { 12, 13, 16, 17, 20, 21, 24, 25, 36, 37, 38, 39, 63 };
		// Each play builds a fresh hand from the same 13 cards and returns the play type, or 0 for
		// a refusal. Indexes 0-7 are the pairs of 3 to 6, 8-11 the four 9s, and 12 the 2.
		assertEquals(1, play(cards, new int[] { 12 }, 0, null));
		assertEquals(2, play(cards, new int[] { 0, 1 }, 0, null));
		assertEquals(3, play(cards, new int[] { 8, 9, 10 }, 0, null));
		assertEquals(4, play(cards, new int[] { 0, 2, 4, 6 }, 0, null));
		assertEquals(10, play(cards, new int[] { 0, 1, 2, 3, 4, 5 }, 0, null));
		assertEquals(11, play(cards, new int[] { 8, 9, 10, 11 }, 0, null));
		assertEquals(12, play(cards, new int[] { 0, 1, 2, 3, 4, 5, 6, 7 }, 0, null));
		// Indexes 0 and 2 are a 3 and a 4, two ranks, so this pair is refused.
		assertEquals(0, play(cards, new int[] { 0, 2 }, 0, null));
		// By the hand's comment, a card's rank is its value / 4 (12 and 13 are 3s, 36 to 39 are
		// 9s), so 60, 61 and 63 are all 2s.
		byte[] two = { 60 };
		assertEquals(10, play(cards, new int[] { 0, 1, 2, 3, 4, 5 }, 1, two));
		assertEquals(11, play(cards, new int[] { 8, 9, 10, 11 }, 1, two));
		assertEquals(0, play(cards, new int[] { 0, 1 }, 1, two));
		byte[] twos = { 60, 61 };
		assertEquals(0, play(cards, new int[] { 0, 1, 2, 3, 4, 5 }, 2, twos));
		assertEquals(11, play(cards, new int[] { 8, 9, 10, 11 }, 2, twos));
		// The hand's turn is alice's but the player is "nobody", so these plays count as out of
		// turn. The finally puts alice back for the tests that follow.
		ChatActivity.loginName = "nobody";
		try {
			assertEquals(12, play(cards, new int[] { 0, 1, 2, 3, 4, 5, 6, 7 }, 1, two));
			assertEquals(0, play(cards, new int[] { 12 }, 1, new byte[] { 59 }));
		} finally {
			ChatActivity.loginName = "alice";
		}
	}

	// the owner starts once bob is ready; three cards each; once both hands are shown the best wins the bet, and
	// a tie moves no money
	@Test
	public void cardGameDealsThreeCardsAndSettlesOnceAllAreShown() throws Exception {
		ChatActivity game = lobby(2);
		Peer bob = seatBob(game, 3603, 36, 3604);
		seated(ClientSession.slots);
		// Her money before the game, so the settlement can be checked as a change in either
		// direction.
		final long money = seat(ClientSession.slots, "alice").amount;
		Phone.key(Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				BoardSlot me = seat(ClientSession.slots, "alice");
				return ClientSession.inProgress && me != null && me.mainCards.size() == 3;
			}
		});
		String token = null;
		// States from before the deal carry no token (token() returns null), so they are skipped
		// until one from the running game arrives.
		while (token == null) {
			token = token(bob.await(36, 3621), "bob");
		}
		send(bob, 3608, 36, ChatActivity.gameId, "bob", token);
		Phone.key(Phone.FIRE);
		Message chat = bob.await(36, 3627);
		PacketWriter.readString(chat);
		String line = PacketWriter.readString(chat);
		// A tie moves no money; otherwise 100 moves one way or the other, hence the absolute
		// difference below.
		final int won = line.endsWith("a tie") ? 0 : 100;
		assertTrue(line, won == 0 || line.indexOf(" wins 100") > 0);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				BoardSlot me = seat(ClientSession.slots, "alice");
				return !ClientSession.inProgress && me != null && Math.abs(me.amount - money) == won;
			}
		});
		bob.close();
	}

	// the card game at a table that bob owns: alice's Ready key goes blank once pressed, and is offered again at the deal
	@Test
	public void cardGameOffersTheOtherPlayersKeyAgainAtTheDeal() throws Exception {
		final ChatActivity game = lobby(2);
		Peer bob = Peer.logIn("bob", "bob123");
		send(bob, 3603, 36, "cards-3");
		keys(Phone.DOWN, 1);
		Phone.key(Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return seat(ClientSession.slots, "alice") != null && seat(ClientSession.slots, "bob") != null
						&& game.defaultRight != null && Strings.readyLabel().equals(game.defaultRight.text);
			}
		});
		assertEquals(Strings.readyLabel(), game.defaultRight.text);
		Phone.key(Phone.FIRE);
		// This is checked with no wait: the key goes blank as soon as the press is handled.
		assertEquals("", game.defaultRight.text);
		send(bob, 3606, 36, "cards-3", "bob");
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return ClientSession.inProgress && Strings.readyLabel().equals(game.defaultRight.text);
			}
		});
		Phone.key(Phone.FIRE);
		String token = null;
		while (token == null) {
			token = token(bob.await(36, 3621), "bob");
		}
		send(bob, 3608, 36, "cards-3", "bob", token);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return !ClientSession.inProgress;
			}
		});
		bob.close();
	}

	// all ready, the first player (the owner) discards the raised card; bob may then draw or take it
	@Test
	public void phomPromptsTheDiscardThenDrawOrTake() throws Exception {
		final ChatActivity game = lobby(3);
		Peer bob = seatBob(game, 4503, 45, 4505);
		seated(ListScreen.slots);
		Phone.key(Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				BoardSlot me = seat(ListScreen.slots, "alice");
				return game.defaultRight != null && game.defaultRight.text.equals(Strings.discardLabel()) && me != null
						&& me.mainCards.size() == 10;
			}
		});
		Phone.key(Phone.UP);
		Phone.key(Phone.FIRE);
		Message prompt;
		// Prompts carrying other numbers are skipped until the one with 4509, whose boolean is
		// checked next.
		do {
			prompt = bob.await(45, 4522);
			PacketWriter.readString(prompt);
		} while (PacketWriter.readInt(prompt) != 4509);
		assertTrue(PacketWriter.readBoolean(prompt));
		send(bob, 4508, 45, ChatActivity.gameId);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				BoardSlot me = seat(ListScreen.slots, "alice"), other = seat(ListScreen.slots, "bob");
				// Her hand drops from 10 to 9, and the discard leaves her rightCards for bob's
				// leftCards.
				return me != null && other != null && me.mainCards.size() == 9 && me.rightCards.size() == 0 && other.leftCards.size() == 1;
			}
		});
		bob.close();
	}

	// all ready, the board comes; a ball moves to a free cell next to it
	@Test
	public void linesBoardMovesABall() throws Exception {
		ChatActivity game = lobby(4);
		Peer bob = seatBob(game, 4602, 46, 4604);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return SudokuBoard.cells.size() == 2;
			}
		});
		Phone.key(Phone.FIRE);
		Message start = bob.await(46, 4622);
		PacketWriter.readString(start);
		byte[] kinds = PacketWriter.readBytes(start);
		byte[] cells = PacketWriter.readBytes(start);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return SudokuBoard.active;
			}
		});
		SudokuBoard board = (SudokuBoard) game.items.elementAt(0);
		// the first ball, and a cell next to it with no ball
		int col = cells[0] / 9, row = cells[0] % 9, to = -1;
		int[] steps = { -9, 9, -1, 1 };
		for (int s = 0; to < 0; s++) {
			to = cells[0] + steps[s];
			// A step of ±9 changes the column and must stay within 0..80. A step of ±1 must keep
			// the column: 17 (column 1, row 8) + 1 = 18 wraps to column 2 and is refused.
			boolean free = to >= 0 && to < 81 && (s > 1 || to / 9 != col) && (s < 2 || to / 9 == col);
			// Index 0 is the ball itself, so only the other six balls are compared.
			for (int i = 1; i < 7; i++) {
				free &= cells[i] != to;
			}
			to = free ? to : -1;
		}
		// a key the App's loop missed is pressed again
		cursor(board, col, row);
		for (int i = 0; i < 3 && field(SudokuBoard.class, board, "pickedPiece") == null; i++) {
			Phone.key(Phone.FIRE);
		}
		cursor(board, to / 9, to % 9);
		for (int i = 0; i < 3 && values(board)[to / 9][to % 9] == 0; i++) {
			Phone.key(Phone.FIRE);
		}
		// values are indexed [col][row].
		assertEquals(kinds[0], values(board)[to / 9][to % 9]);
		assertEquals(0, values(board)[col][row]);
		bob.close();
	}

	// SudokuBoard's path search: a ball walled in stays, one with a free path moves
	@Test
	public void linesBallMovesOnlyAlongAFreePath() throws Exception {
		// A one-seat board for alice, driven by handleKey alone with no server.
		SudokuBoard board = new SudokuBoard(0, 1, new String[] { "alice" }, new boolean[] { true }, new long[] { 0 },
				new int[] { -1 }, new int[] { 0 });
		// balls at (0,0), walled in by (1,0) and (0,1), and at (2,2); the cursor starts at (4,4)
		board.setPuzzle(new byte[] { 8, 9, 10, 14 }, new byte[] { 0, 9, 1, 20 });
		int[] path = { 14, 14, 14, 14, 12, 12, 12, 12, 16, 15, 15, 15, 13, 13, 13, 16 };
		for (int i = 0; i < path.length; i++) {
			board.handleKey(path[i]);
		}
		// The ball of kind 8 is walled in, so it keeps (0,0) and (3,3) stays empty.
		assertEquals(8, values(board)[0][0]);
		assertEquals(0, values(board)[3][3]);
		path = new int[] { 14, 12, 16, 15, 13, 16 };
		for (int i = 0; i < path.length; i++) {
			board.handleKey(path[i]);
		}
		// The ball of kind 14 has a free path, so it moves from (2,2) to (3,3).
		assertEquals(14, values(board)[3][3]);
		assertEquals(0, values(board)[2][2]);
	}

	// once all are ready the game runs; leaving then asks first, and Yes goes back to the lobby
	@Test
	public void tableGameAsksBeforeLeavingARunningGame() throws Exception {
		final ChatActivity game = lobby(5);
		Peer bob = seatBob(game, 4702, 47, 4704);
		seated(ClockState.slots);
		Phone.key(Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return ClockState.inProgress;
			}
		});
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals(Strings.leaveTablePrompt(), Phone.boxText());
		Phone.key(Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.box() == null && game.items.size() > 0 && game.items.elementAt(0) instanceof LinkTable;
			}
		});
		bob.close();
	}

	// bob invites me; Yes opens his room, where he plays first; my fifth stone in a row wins
	@Test
	public void caroInvitationAcceptedAndFiveInARowWins() throws Exception {
		Peer bob = Peer.logIn("bob", "bob123");
		CaroGameScreen caro = invited(bob, true);
		for (int i = 0; i < 5; i++) {
			turn(caro, "bob");
			// bob's stones lie two apart and never make five in a row. alice's go in columns 10 to
			// 14.
			send(bob, 1098, 25, caro.roomId, 0, 2 * i);
			turn(caro, "alice");
			// a key the App's loop missed is pressed again
			while (((Integer) field(CaroGameScreen.class, caro, "cursorCol")).intValue() < 10 + i) {
				Phone.key(Phone.RIGHT);
			}
			// FIRE is pressed until the turn leaves alice, since a key can be missed.
			while ("alice".equals(caro.currentTurn)) {
				Phone.key(Phone.FIRE);
			}
		}
		assertEquals("alice wins", PacketWriter.readString(notice(bob)));
		// The winning line is reported from column 10, her first stone.
		assertEquals(10, field(CaroGameScreen.class, caro, "winStartCol"));
		bob.close();
	}

	// a refused invitation tells the host; my turn running out loses the game; Close takes the room off the screens
	@Test
	public void caroRefusalAndTurnTimeout() throws Exception {
		Peer bob = Peer.logIn("bob", "bob123");
		invited(bob, false);
		assertEquals("alice declined", PacketWriter.readString(notice(bob)));
		final CaroGameScreen caro = invited(bob, true);
		turn(caro, "bob");
		send(bob, 1098, 25, caro.roomId, 0, 0);
		turn(caro, "alice");
		// A deadline of 1 makes alice's turn run out without waiting the full time.
		caro.turnDeadline = 1;
		assertEquals("bob wins: the time of alice ran out", PacketWriter.readString(notice(bob)));
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				// The right soft key is Close, and it takes the room off App's screens.
				return !App.instance.screens.contains(caro);
			}
		});
		bob.close();
	}

	// CaroGameScreen's five in a row: four stones are not a line, the fifth is, on a diagonal too
	@Test
	public void caroFiveInARow() throws Exception {
		CaroGameScreen caro = new CaroGameScreen("rule");
		for (int i = 0; i < 4; i++) {
			// Player 1 builds a diagonal from (5,9) to (8,6), and player 2 four in a row at 10.
			// Neither is five yet.
			caro.placeStoneAt(5 + i, 9 - i, 1);
			caro.placeStoneAt(5 + i, 10, 2);
		}
		assertEquals(-1, field(CaroGameScreen.class, caro, "winStartCol"));
		caro.placeStoneAt(9, 5, 1);
		// The fifth stone at (9,5) completes the diagonal, and the line is reported from column 9.
		assertEquals(9, field(CaroGameScreen.class, caro, "winStartCol"));
	}

	// ---- helpers ----

	// the games page (a vtp:// link, as a contact row opens it), then the button of a zone: its lobby
	static ChatActivity lobby(int button) throws Exception {
		// An int 0 and then the link, sent through Alerts.send as one raw packet.
		Message link = new Message(0, 0);
		PacketWriter.writeInt(0, link);
		PacketWriter.writeString("vtp://games", link);
		Alerts.send(link.buffer().toByteArray());
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				// The item of tag 7 being present means the page is built far enough to select a
				// zone's button.
				return Phone.screen().screenId == TablePart.GAMES_SCREEN && Phone.screen().findItemByTag(7) != null;
			}
		});
		Screen page = Phone.screen();
		page.selectItem(page.findItemByTag(button));
		Phone.key(Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				// The lobby is ready once no box is open and the table list is its first item.
				return Phone.screen() instanceof ChatActivity && Phone.box() == null
						&& ((ChatActivity) Phone.screen()).items.elementAt(0) instanceof LinkTable;
			}
		});
		return (ChatActivity) Phone.screen();
	}

	// a seat at the second table of the zone, and bob at it, ready
	static Peer seatBob(ChatActivity game, int join, int service, int ready) throws Exception {
		// RIGHT selects the second table; the wait confirms that the game id ends in "-2".
		Phone.key(Phone.RIGHT);
		Phone.key(Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return ChatActivity.gameId.endsWith("-2");
			}
		});
		Peer bob = Peer.logIn("bob", "bob123");
		// bob joins the same table by its id, then readies with his name.
		send(bob, join, service, ChatActivity.gameId);
		send(bob, ready, service, ChatActivity.gameId, "bob");
		return bob;
	}

	// Tien Len: once bob is seated and ready, the owner starts; bob's deal
	static Message start(final ChatActivity game, Peer bob) throws Exception {
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				BoardSlot[] seats = game.slots;
				// The second seat's hint shows that bob is ready, and only then does the owner's
				// FIRE start the game.
				return seats != null && seats.length == 2 && seats[1] != null && seats[1].hintVisible;
			}
		});
		Phone.key(Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return game.board != null;
			}
		});
		return bob.await(39, 3422);
	}

	// my turn on a table of that many cards (0: a new round, mine to lead)
	static void myTurn(final CardHandScreen hand, final int cards) throws Exception {
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				// While a play alice sent is still unanswered (sending), it is not yet her turn
				// again.
				return "alice".equals(hand.turnName) && !hand.sending
						&& (cards == 0 ? hand.newRound : !hand.newRound && hand.tableCards.length == cards);
			}
		});
	}

	/**
	 * Waits until bob's seat shows its hint.
	 */
	static void seated(final Vector seats) throws Exception {
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				BoardSlot bob = seat(seats, "bob");
				return bob != null && bob.hintVisible;
			}
		});
	}

	static BoardSlot seat(Vector seats, String name) {
		Object[] all;
		// The App's loop changes the seats. The copy is taken under the Vector's own lock so that
		// size and contents agree, and the scan runs on the copy. Returns null when no seat has
		// the name.
		synchronized (seats) {
			all = new Object[seats.size()];
			seats.copyInto(all);
		}
		for (int i = 0; i < all.length; i++) {
			if (((BoardSlot) all[i]).name.equals(name)) {
				return (BoardSlot) all[i];
			}
		}
		return null;
	}

	// the token of a seat in a table state (x21), or null while the game is not running
	static String token(Message state, String name) {
		PacketWriter.readString(state);
		boolean inGame = PacketWriter.readBoolean(state);
		PacketWriter.readBoolean(state);
		PacketWriter.readString(state);
		PacketWriter.readInt(state);
		// Every seat must be read in full and in order, even an unwanted one, or the next seat's
		// fields are misread. The count is a single byte.
		for (int n = state.buffer().readByte(); n > 0; n--) {
			String seatName = PacketWriter.readString(state);
			PacketWriter.readLong(state);
			PacketWriter.readInt(state);
			state.buffer().readByte();
			for (int i = 0; i < 4; i++) {
				PacketWriter.readBoolean(state);
			}
			String token = PacketWriter.readString(state);
			PacketWriter.readBoolean(state);
			for (int i = 0; i < 3; i++) {
				PacketWriter.readBytes(state);
			}
			if (inGame && seatName.equals(name)) {
				return token;
			}
		}
		return null;
	}

	// bob invites me to Caro; my answer; the room's screen when I accept
	static CaroGameScreen invited(Peer bob, boolean accept) throws Exception {
		send(bob, 1101, 25, "alice");
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.boxText() != null && Phone.boxText().equals("bob" + Strings.caroInvite());
			}
		});
		// FIRE accepts. The right soft key refuses, and then no room opens, so the method returns
		// null.
		Phone.key(accept ? Phone.FIRE : Phone.RIGHT_SOFT);
		if (!accept) {
			return null;
		}
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.screen() instanceof CaroGameScreen && "bob".equals(((CaroGameScreen) Phone.screen()).currentTurn);
			}
		});
		return (CaroGameScreen) Phone.screen();
	}

	static void turn(final CaroGameScreen caro, final String name) throws Exception {
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return name.equals(caro.currentTurn);
			}
		});
	}

	// the next Caro notice bob gets, read up to its text
	static Message notice(Peer bob) throws Exception {
		Message msg = bob.await(25, 1123);
		PacketWriter.readString(msg);
		return msg;
	}

	// the play of the raised cards (indexes into the hand) on the table (null: a new round), as I or as another
	// player whose turn it is (ChatActivity.loginName); the play type, or 0 when it is refused
	static int play(byte[] cards, int[] raised, int tableType, byte[] table) throws Exception {
		// opponentMode is static, so it is reset before each hand is built.
		CardHandScreen.opponentMode = false;
		CardHandScreen hand = new CardHandScreen(cards);
		hand.turnName = "alice";
		hand.newRound = table == null;
		if (table != null) {
			hand.tablePlayType = tableType;
			hand.setTableCards(table, 0, 0);
		}
		// at is never reset, so raised must be ascending. Key 15 is pressed once per step up to
		// each index, then key 12 on it; {0, 2} gives 12, 15, 15, 12.
		for (int i = 0, at = 0; i < raised.length; i++) {
			for (; at < raised[i]; at++) {
				hand.handleKey(15);
			}
			hand.handleKey(12);
		}
		hand.handleKey(16);
		// lastPlayType is static, so it is read with no instance.
		return hand.sending ? ((Integer) field(CardHandScreen.class, null, "lastPlayType")).intValue() : 0;
	}

	static byte[][] values(SudokuBoard board) throws Exception {
		return (byte[][]) field(SudokuBoard.class, board, "values");
	}

	// the board's cursor moved with the arrow keys to the cell
	static void cursor(SudokuBoard board, int col, int row) throws Exception {
		int at;
		// Column first, then row, one arrow press at a time, re-reading the cursor after each
		// press so a missed key is simply pressed again.
		while ((at = ((Integer) field(SudokuBoard.class, board, "cursorCol")).intValue()) != col) {
			Phone.key(at < col ? Phone.RIGHT : Phone.LEFT);
		}
		while ((at = ((Integer) field(SudokuBoard.class, board, "cursorRow")).intValue()) != row) {
			Phone.key(at < row ? Phone.DOWN : Phone.UP);
		}
	}

	// a field the class keeps to itself
	static Object field(Class type, Object of, String name) throws Exception {
		// getDeclaredField finds only fields declared by that class itself, not inherited ones.
		// setAccessible allows a private field to be read.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(of);
	}

	// a packet of bob's, its fields written as the client writes them
	static void send(Peer peer, int command, int service, Object... values) throws Exception {
		peer.send(ChatTest.packet(command, service, values));
	}

	static void keys(int key, int times) throws Exception {
		for (int i = 0; i < times; i++) {
			Phone.key(key);
		}
	}
}
