/**
 * Phom tables of the stand-in server (service 45, game type 3): four seats; the game starts once all are ready;
 * nine cards each, ten to the first player (the last winner, else the owner), who discards first. In turn each
 * player draws from the deck or takes the card the one before discarded, then discards one; a discard goes to the
 * player's right row, a card taken to the taker's left row. After four discards each, all lay their hands down:
 * the fewest points outside sets (three or four cards of a rank; ace 1, two 2, jack 11, queen 12, king 13) win the
 * bet from each other player. The server prompts each player's action (4507 discard, 4509 draw or 4508 take, 4511
 * lay down) with 4522 [table, int action (0 none), bool may take].
 */
final class PhomPart extends TablePart {
	private static final int TURN_SECONDS = 30;

	PhomPart() {
		super(45, 4500, 4, "phom");
	}

	void play(ServerClient client, String me, Message msg) {
		switch (msg.command) {
		case 4500:
			enter(client);
			return;
		case 4501:
			quickJoin(client);
			return;
		case 4502:
			leaveZone(client);
			return;
		default:
			break;
		}
		String id = PacketWriter.readString(msg);
		Table t = table(id);
		Seat s = t == null ? null : seat(t, me);
		if (msg.command == 4503) {
			join(client, id);
		}
		if (s == null) {
			return;
		}
		boolean turn = t.playing && me.equals(t.turn);
		switch (msg.command) {
		case 4505:
			if (!t.playing) {
				s.ready = true;
				if (allReady(t, true)) {
					deal(t);
				} else {
					sendSeats(t);
				}
			}
			break;
		case 4507:
			// [table, byte card]
			Integer card = new Integer(msg.buffer().readByte());
			if (turn && t.phase == 1 && s.hand.contains(card)) {
				s.hand.removeElement(card);
				s.right.addElement(card);
				s.count++;
				t.last = me;
				t.discard = card.intValue();
				t.phase = 2;
				for (int i = 0; i < t.seats.size(); i++) {
					t.phase = seat(t, i).count < 4 ? 0 : t.phase;
				}
				t.turn = t.phase == 2 ? "" : seat(t, (t.seats.indexOf(s) + 1) % t.seats.size()).name;
				prompt(t);
			}
			break;
		case 4508:
			if (turn && t.phase == 0 && t.last != null) {
				seat(t, t.last).right.removeElement(new Integer(t.discard));
				s.left.addElement(new Integer(t.discard));
				t.phase = 1;
				prompt(t);
			}
			break;
		case 4509:
			if (turn && t.phase == 0 && !t.deck.isEmpty()) {
				add(s.hand, ((Integer) t.deck.elementAt(0)).intValue());
				t.deck.removeElementAt(0);
				t.phase = 1;
				prompt(t);
			}
			break;
		case 4510:
			PacketWriter.readString(msg);
			chat(me, id, PacketWriter.readString(msg));
			break;
		case 4511:
			if (t.playing && t.phase == 2 && !s.done) {
				s.done = true;
				layDown(t);
			}
			break;
		case 4513:
			bet(me, id, PacketWriter.readLong(msg));
			break;
		case 4515:
			leave(t, me);
			break;
		default:
			break;
		}
	}

	void sendSeats(Table t) {
		sendTable(t, TURN_SECONDS);
	}

	private void deal(Table t) {
		t.deck = deck();
		t.turn = t.leader != null && seat(t, t.leader) != null ? t.leader : t.owner;
		for (int i = 0; i < t.seats.size(); i++) {
			Seat s = seat(t, i);
			s.hand.removeAllElements();
			s.left.removeAllElements();
			s.right.removeAllElements();
			for (int k = s.name.equals(t.turn) ? 10 : 9; k > 0; k--) {
				add(s.hand, ((Integer) t.deck.elementAt(0)).intValue());
				t.deck.removeElementAt(0);
			}
			s.playing = true;
			s.count = 0;
		}
		t.playing = true;
		t.round++;
		t.last = null;
		t.phase = 1;
		prompt(t);
	}

	// the table, then each player's action
	private void prompt(Table t) {
		sendSeats(t);
		for (int i = 0; i < t.seats.size(); i++) {
			Seat s = seat(t, i);
			boolean turn = s.name.equals(t.turn);
			Message msg = new Message(4522, 45);
			PacketWriter.writeString(t.id, msg);
			PacketWriter.writeInt(t.phase == 2 ? s.done ? 0 : 4511 : !turn ? 0 : t.phase == 0 ? 4509 : 4507, msg);
			PacketWriter.writeBoolean(turn && t.phase == 0 && t.last != null, msg);
			send(s.name, msg);
		}
	}

	private void layDown(Table t) {
		String winner = null;
		int best = Integer.MAX_VALUE;
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < t.seats.size(); i++) {
			Seat s = seat(t, i);
			if (!s.done) {
				prompt(t);
				return;
			}
			int[] ranks = new int[16];
			java.util.Vector cards = new java.util.Vector();
			for (int k = 0; k < s.hand.size(); k++) {
				cards.addElement(s.hand.elementAt(k));
			}
			for (int k = 0; k < s.left.size(); k++) {
				cards.addElement(s.left.elementAt(k));
			}
			for (int k = 0; k < cards.size(); k++) {
				ranks[((Integer) cards.elementAt(k)).intValue() >> 2]++;
			}
			int points = 0;
			for (int rank = 3; rank < 16; rank++) {
				points += ranks[rank] >= 3 ? 0 : ranks[rank] * (rank == 14 ? 1 : rank == 15 ? 2 : rank);
			}
			if (points < best) {
				best = points;
				winner = s.name;
			}
			line.append(s.name).append(' ').append(points).append(", ");
		}
		tell(t, line.append(winner).append(" wins ").append(settle(t, winner)).toString());
		t.playing = false;
		t.leader = winner;
		for (int i = 0; i < t.seats.size(); i++) {
			Seat s = seat(t, i);
			s.ready = s.playing = s.done = false;
		}
		sendSeats(t);
	}
}
