/**
 * Tables of the card game of the stand-in server (service 36, game type 2), played as Ba cay: six seats; the owner
 * starts once the others are ready; three cards each. Each player then shows the hand (the answer with the seat's
 * token); once all are shown, the highest points (the card values summed, modulo 10; ace 1, ten to king 0) win the
 * bet from each other player.
 */
final class CardGamePart extends TablePart {

	CardGamePart() {
		super(36, 3600, 6, "cards");
	}

	void play(ServerClient client, String me, Message msg) {
		switch (msg.command) {
		case 3600:
			enter(client);
			return;
		case 3601:
			quickJoin(client);
			return;
		case 3602:
			leaveZone(client);
			return;
		case 3612:
			// [me, table, name]
			PacketWriter.readString(msg);
			String id = PacketWriter.readString(msg);
			kick(me, id, PacketWriter.readString(msg));
			return;
		default:
			break;
		}
		String id = PacketWriter.readString(msg);
		Table t = table(id);
		Seat s = t == null ? null : seat(t, me);
		if (msg.command == 3603) {
			join(client, id);
		}
		if (s == null) {
			return;
		}
		switch (msg.command) {
		case 3604:
			// [table, me]
			if (!t.playing) {
				s.ready = true;
				sendSeats(t);
			}
			break;
		case 3606:
			if (me.equals(t.owner) && !t.playing && allReady(t, false)) {
				deal(t);
			}
			break;
		case 3608:
			// [table, me, token]
			PacketWriter.readString(msg);
			if (t.playing && s.playing && PacketWriter.readString(msg).equals(t.id + "#" + t.round)) {
				s.done = true;
				show(t);
			}
			break;
		case 3609:
			PacketWriter.readString(msg);
			bet(me, id, PacketWriter.readLong(msg));
			break;
		case 3610:
			PacketWriter.readString(msg);
			chat(me, id, PacketWriter.readString(msg));
			break;
		case 3613:
			leave(t, me);
			break;
		default:
			break;
		}
	}

	void sendSeats(Table t) {
		sendTable(t, 0);
	}

	private void deal(Table t) {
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
		String winner = null;
		int best = -1;
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < t.seats.size(); i++) {
			Seat s = seat(t, i);
			if (!s.done) {
				sendSeats(t);
				return;
			}
			int points = 0;
			for (int k = 0; k < s.hand.size(); k++) {
				int rank = ((Integer) s.hand.elementAt(k)).intValue() >> 2;
				points += rank == 14 ? 1 : rank == 15 ? 2 : rank >= 10 ? 0 : rank;
			}
			points %= 10;
			if (points > best) {
				best = points;
				winner = s.name;
			}
			line.append(s.name).append(' ').append(points).append(", ");
		}
		tell(t, line.append(winner).append(" wins ").append(settle(t, winner)).toString());
		t.playing = false;
		for (int i = 0; i < t.seats.size(); i++) {
			seat(t, i).ready = seat(t, i).playing = seat(t, i).done = false;
		}
		sendSeats(t);
	}
}
