/**
 * Phom tables of the stand-in server (service 45, game type 3): four seats; the game starts once all are ready;
 * nine cards each, ten to the first player (the last winner, else the owner), who discards first. In turn each
 * player draws from the deck or takes the card the one before discarded, then discards one; a discard goes to the
 * player's right row, a card taken to the taker's left row. A turn that runs out draws (when that is still to do) and
 * discards the highest card. After four discards each, all lay their hands down: the fewest points outside sets
 * (three or four cards of a rank; ace 1, two 2, jack 11, queen 12, king 13) win the bet from each other player, and a
 * tie for the fewest moves no money. The server prompts each player's action (4507 discard, 4509 draw or 4508 take,
 * 4511 lay down) with 4522 [table, int action (0 none), bool may take].
 */
final class PhomPart extends TablePart {

	PhomPart() {
		super(45, 4500, 4, "phom", 4501, 4502, 4503, 4505, 0, 4513, 4515, 0);
	}

	void play(Table t, Seat s, Message msg) {
		boolean hasTurn = t.playing && s.name.equals(t.turn);
		switch (msg.command) {
		case 4507:
			// [table, byte card]
			Integer card = new Integer(msg.buffer().readByte());
			if (hasTurn && t.phase == 1 && s.hand.contains(card)) {
				discard(t, s, card);
			}
			break;
		case 4508:
			if (hasTurn && t.phase == 0 && t.last != null) {
				seat(t, t.last).right.removeElement(new Integer(t.discard));
				s.left.addElement(new Integer(t.discard));
				t.phase = 1;
				prompt(t);
			}
			break;
		case 4509:
			if (hasTurn && t.phase == 0 && !t.deck.isEmpty()) {
				draw(t, s);
				prompt(t);
			}
			break;
		case 4511:
			if (t.playing && t.phase == 2 && !s.done) {
				s.done = true;
				layDown(t);
			}
			break;
		default:
			break;
		}
	}

	void timeout(Table t) {
		Seat s = seat(t, t.turn);
		if (t.phase == 0 && !t.deck.isEmpty()) {
			draw(t, s);
		}
		discard(t, s, (Integer) s.hand.lastElement());
	}

	void sendSeats(Table t) {
		sendTable(t, TURN_SECONDS);
	}

	void deal(Table t) {
		t.deck = deck();
		t.turn = t.leader != null && seat(t, t.leader) != null ? t.leader : t.owner;
		for (int i = 0; i < t.seats.size(); i++) {
			Seat s = seat(t, i);
			s.hand.removeAllElements();
			s.left.removeAllElements();
			s.right.removeAllElements();
			for (int k = s.name.equals(t.turn) ? 10 : 9; k > 0; k--) {
				draw(t, s);
			}
			s.playing = true;
			s.discards = 0;
		}
		t.playing = true;
		t.round++;
		t.last = null;
		t.phase = 1;
		prompt(t);
	}

	// the top card of the deck into the hand; the discard is next
	private void draw(Table t, Seat s) {
		add(s.hand, ((Integer) t.deck.elementAt(0)).intValue());
		t.deck.removeElementAt(0);
		t.phase = 1;
	}

	// the card to the player's right row; the next player's turn, or once all discarded four, the laying down
	private void discard(Table t, Seat s, Integer card) {
		s.hand.removeElement(card);
		s.right.addElement(card);
		s.discards++;
		t.last = s.name;
		t.discard = card.intValue();
		t.phase = 2;
		for (int i = 0; i < t.seats.size(); i++) {
			t.phase = seat(t, i).discards < 4 ? 0 : t.phase;
		}
		t.turn = t.phase == 2 ? "" : seat(t, (t.seats.indexOf(s) + 1) % t.seats.size()).name;
		prompt(t);
	}

	// the table, then each player's action; a turn is timed
	private void prompt(Table t) {
		sendSeats(t);
		for (int i = 0; i < t.seats.size(); i++) {
			Seat s = seat(t, i);
			boolean hasTurn = s.name.equals(t.turn);
			Message msg = new Message(4522, 45);
			PacketWriter.writeString(t.id, msg);
			PacketWriter.writeInt(t.phase == 2 ? s.done ? 0 : 4511 : !hasTurn ? 0 : t.phase == 0 ? 4509 : 4507, msg);
			PacketWriter.writeBoolean(hasTurn && t.phase == 0 && t.last != null, msg);
			send(s.name, msg);
		}
		if (t.phase < 2) {
			timeTurn(t);
		}
	}

	private void layDown(Table t) {
		int[] points = new int[t.seats.size()];
		for (int i = 0; i < points.length; i++) {
			Seat s = seat(t, i);
			if (!s.done) {
				prompt(t);
				return;
			}
			int[] ranks = new int[16];
			for (int k = 0; k < s.hand.size() + s.left.size(); k++) {
				Object card = k < s.hand.size() ? s.hand.elementAt(k) : s.left.elementAt(k - s.hand.size());
				ranks[((Integer) card).intValue() >> 2]++;
			}
			for (int rank = 3; rank < 16; rank++) {
				points[i] += ranks[rank] >= 3 ? 0 : ranks[rank] * value(rank << 2);
			}
		}
		finish(t, points, true);
	}
}
