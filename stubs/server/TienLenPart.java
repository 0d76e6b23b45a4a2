import java.util.Vector;

/**
 * Tien Len tables of the stand-in server (service 39, game type 1): four seats; the owner starts once the others are
 * ready; 13 cards each, in ascending order. The first game of a table is led by the holder of the lowest card, whose
 * first play must hold it; the next ones by the last winner. Plays and passes go to every player with the next turn;
 * a player who passes is out of the round until it ends, and the last player to play then leads. The server checks
 * the turn (four pairs in a row may cut out of turn) and that the cards are in hand; the phone checks the play.
 * A turn that runs out is a pass; a player leading a round loses the lead to the next one. The first player out of
 * cards wins the bet from each other player.
 */
final class TienLenPart extends TablePart {

	TienLenPart() {
		super(39, 3400, 4, "tienlen", 3404, 3402, 3403, 3405, 3406, 3409, 3413, 3412);
	}

	void handle(ServerClient client, Message msg) {
		if (msg.command != 3416) {
			super.handle(client, msg);
		} else if (zones.get(client) != null) {
			// "play now" from the lobby of any zone
			((TablePart) zones.get(client)).quickJoin(client);
		}
	}

	void play(Table t, Seat s, Message msg) {
		if (msg.command == 3408) {
			// [table, me, int play type, int n, n x byte]
			PacketWriter.readString(msg);
			int type = PacketWriter.readInt(msg);
			play(t, s, type, PacketWriter.readBytes(msg));
		} else if (msg.command == 3411) {
			pass(t, s);
		}
	}

	// [table, owner, my balance, n, n x {name, money, avatar, ready}] to each player
	void sendSeats(Table t) {
		for (int i = 0; i < t.seats.size(); i++) {
			String to = seat(t, i).name;
			Message msg = new Message(3421, 39);
			PacketWriter.writeString(t.id, msg);
			PacketWriter.writeString(t.owner, msg);
			PacketWriter.write(balance(to), msg);
			PacketWriter.writeByte((byte) t.seats.size(), msg);
			for (int k = 0; k < t.seats.size(); k++) {
				Seat s = seat(t, k);
				PacketWriter.writeString(s.name, msg);
				PacketWriter.write(balance(s.name), msg);
				PacketWriter.writeInt(-1, msg);
				PacketWriter.writeBoolean(s.ready, msg);
			}
			send(to, msg);
		}
	}

	// 3422 [table, hand, first player, whether the first play must hold the lowest card] to each player
	void deal(Table t) {
		Vector deck = deck();
		String lowest = null;
		int low = 64;
		for (int i = 0; i < t.seats.size(); i++) {
			Seat s = seat(t, i);
			s.hand.removeAllElements();
			s.done = false;
			s.playing = true;
			for (int k = 0; k < 13; k++) {
				int card = ((Integer) deck.elementAt(i * 13 + k)).intValue();
				add(s.hand, card);
				if (card < low) {
					low = card;
					lowest = s.name;
				}
			}
		}
		boolean mustHoldLowest = t.leader == null || seat(t, t.leader) == null;
		t.turn = mustHoldLowest ? lowest : t.leader;
		t.last = null;
		t.playing = true;
		t.order.removeAllElements();
		t.round++;
		for (int i = 0; i < t.seats.size(); i++) {
			Message msg = new Message(3422, 39);
			PacketWriter.writeString(t.id, msg);
			PacketWriter.writeBytes(bytes(seat(t, i).hand), msg);
			PacketWriter.writeString(t.turn, msg);
			PacketWriter.writeBoolean(mustHoldLowest, msg);
			send(seat(t, i).name, msg);
		}
		timeTurn(t);
	}

	// 3423 [table, player, play type, cards, next, new round]; then 3425 [table, player, next, new round] when the
	// player is out of cards, or 3426 when one player is left with cards
	private void play(Table t, Seat s, int type, byte[] cards) {
		if (!t.playing || !s.name.equals(t.turn) && !(type == 12 && t.last != null)) {
			return;
		}
		for (int i = 0; i < cards.length; i++) {
			if (!s.hand.contains(new Integer(cards[i]))) {
				return;
			}
		}
		for (int i = 0; i < cards.length; i++) {
			s.hand.removeElement(new Integer(cards[i]));
		}
		t.last = s.name;
		int withCards = 0;
		for (int i = 0; i < t.seats.size(); i++) {
			withCards += seat(t, i).hand.isEmpty() ? 0 : 1;
		}
		if (s.hand.isEmpty()) {
			t.order.addElement(s.name);
		}
		String next = withCards > 1 ? next(t, t.seats.indexOf(s)) : "";
		boolean newRound = t.last == null;
		tellAll(t, 3423, s.name, type, cards, next, newRound);
		if (withCards <= 1) {
			result(t);
		} else if (s.hand.isEmpty()) {
			tellAll(t, 3425, s.name, 0, null, next, newRound);
		}
	}

	// 3424 [table, player, next, new round]; the player leading a round may not pass
	private void pass(Table t, Seat s) {
		if (t.playing && s.name.equals(t.turn) && t.last != null) {
			s.done = true;
			String next = next(t, t.seats.indexOf(s));
			tellAll(t, 3424, s.name, 0, null, next, t.last == null);
		}
	}

	// the next player after seat from with cards who has not passed. Back at the last player to play, or past
	// everyone when that one is out of cards, the round ends: the table is cleared, passes are forgotten, and that
	// player (or the first player with cards after it) leads.
	private String next(Table t, int from) {
		int n = t.seats.size();
		String next = null;
		for (int k = 1; k <= n && next == null; k++) {
			Seat s = seat(t, (from + k) % n);
			if (!s.hand.isEmpty() && !s.done) {
				next = s.name;
			}
		}
		for (int k = 1, last = t.seats.indexOf(seat(t, t.last)); next == null; k++) {
			Seat s = seat(t, (last + k) % n);
			if (!s.hand.isEmpty()) {
				next = t.last = s.name;
			}
		}
		if (next.equals(t.last)) {
			t.last = null;
			for (int i = 0; i < n; i++) {
				seat(t, i).done = false;
			}
		}
		t.turn = next;
		return next;
	}

	// the turn ran out: a pass, or for the player leading a round, the lead goes to the next player with cards
	void timeout(Table t) {
		Seat s = seat(t, t.turn);
		if (t.last != null) {
			pass(t, s);
		} else {
			tellAll(t, 3424, s.name, 0, null, next(t, t.seats.indexOf(s)), true);
		}
	}

	// a play, pass or player out of cards, to each player; the next turn begins
	private void tellAll(Table t, int command, String player, int type, byte[] cards, String next, boolean newRound) {
		Message msg = new Message(command, 39);
		PacketWriter.writeString(t.id, msg);
		PacketWriter.writeString(player, msg);
		if (cards != null) {
			PacketWriter.writeInt(type, msg);
			PacketWriter.writeBytes(cards, msg);
		}
		PacketWriter.writeString(next, msg);
		PacketWriter.writeBoolean(newRound, msg);
		toAll(t, msg);
		timeTurn(t);
	}

	// 3426 [table, round, n, n x {name, won or lost, balance, cards left}] in finishing order; the seats take that
	// order, and the winner leads the next game
	private void result(Table t) {
		for (int i = 0; i < t.seats.size(); i++) {
			if (!seat(t, i).hand.isEmpty()) {
				t.order.addElement(seat(t, i).name);
			}
		}
		String winner = (String) t.order.elementAt(0);
		long gain = settle(t, winner);
		Vector seats = new Vector();
		for (int i = 0; i < t.order.size(); i++) {
			seats.addElement(seat(t, (String) t.order.elementAt(i)));
		}
		for (int i = 0; i < t.seats.size(); i++) {
			Message msg = new Message(3426, 39);
			PacketWriter.writeString(t.id, msg);
			PacketWriter.writeByte((byte) t.round, msg);
			PacketWriter.writeByte((byte) seats.size(), msg);
			for (int k = 0; k < seats.size(); k++) {
				Seat s = (Seat) seats.elementAt(k);
				PacketWriter.writeString(s.name, msg);
				PacketWriter.write(k == 0 ? gain : -t.bet, msg);
				PacketWriter.write(balance(s.name), msg);
				PacketWriter.writeBytes(bytes(s.hand), msg);
			}
			send(seat(t, i).name, msg);
		}
		t.seats = seats;
		t.leader = winner;
		abort(t);
	}
}
