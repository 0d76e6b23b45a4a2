/**
 * Tables of the card game of the stand-in server (service 36, game type 2), played as Ba cay: six seats; the owner
 * starts once the others are ready; three cards each. Each player then shows the hand (the answer with the seat's
 * token); once all are shown, the highest points (the card values summed, modulo 10; ace 1, ten to king 0) win the
 * bet from each other player, and a tie for the highest moves no money.
 */
final class CardGamePart extends TablePart {

	CardGamePart() {
		super(36, 3600, 6, "cards", 3601, 3602, 3603, 3604, 3606, 3609, 3613, 3612);
	}

	// 3608 [table, me, token]
	void play(Table t, Seat s, Message msg) {
		if (msg.command == 3608) {
			PacketWriter.readString(msg);
			if (t.playing && s.playing && PacketWriter.readString(msg).equals(t.id + "#" + t.round)) {
				s.done = true;
				show(t);
			}
		}
	}

	void sendSeats(Table t) {
		sendTable(t, 0);
	}

	void deal(Table t) {
		java.util.Vector deck = deck();
		for (int i = 0; i < t.seats.size(); i++) {
			Seat s = seat(t, i);
			s.hand.removeAllElements();
			for (int k = 0; k < 3; k++) {
				add(s.hand, ((Integer) deck.elementAt(i * 3 + k)).intValue());
			}
			s.playing = true;
			s.done = false;
		}
		t.playing = true;
		t.round++;
		sendSeats(t);
	}

	// once every hand is shown: the best one wins
	private void show(Table t) {
		int[] points = new int[t.seats.size()];
		for (int i = 0; i < points.length; i++) {
			Seat s = seat(t, i);
			if (!s.done) {
				sendSeats(t);
				return;
			}
			for (int k = 0; k < s.hand.size(); k++) {
				int value = value(((Integer) s.hand.elementAt(k)).intValue());
				points[i] += value >= 10 ? 0 : value;
			}
			points[i] %= 10;
		}
		finish(t, points, false);
	}
}
