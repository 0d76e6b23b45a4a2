/**
 * Tables of the table game of the stand-in server (service 47, game type 5), played as a dice game: four seats; once
 * all are ready the game runs for ten seconds, then each player throws three dice and the highest throw wins the bet
 * from each other player.
 */
final class TableGamePart extends TablePart {
	private static final long GAME_MILLIS = 10000;

	TableGamePart() {
		super(47, 4700, 4, "table");
	}

	void play(ServerClient client, String me, Message msg) {
		switch (msg.command) {
		case 4700:
			enter(client);
			return;
		case 4701:
			leaveZone(client);
			return;
		case 4703:
			quickJoin(client);
			return;
		default:
			break;
		}
		String id = PacketWriter.readString(msg);
		final Table t = table(id);
		Seat s = t == null ? null : seat(t, me);
		if (msg.command == 4702) {
			join(client, id);
		}
		if (s == null) {
			return;
		}
		switch (msg.command) {
		case 4704:
			if (!t.playing) {
				s.ready = true;
				if (allReady(t, true)) {
					t.playing = true;
					for (int i = 0; i < t.seats.size(); i++) {
						seat(t, i).playing = true;
					}
					final int round = ++t.round;
					later(new Runnable() {
						public void run() {
							if (t.playing && t.round == round) {
								end(t);
							}
						}
					}, GAME_MILLIS);
				}
				sendSeats(t);
			}
			break;
		case 4709:
			bet(me, id, PacketWriter.readLong(msg));
			break;
		case 4710:
			PacketWriter.readString(msg);
			chat(me, id, PacketWriter.readString(msg));
			break;
		case 4713:
			leave(t, me);
			break;
		default:
			break;
		}
	}

	void sendSeats(Table t) {
		sendTable(t, 0);
	}

	private void end(Table t) {
		String winner = null;
		int best = 0;
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < t.seats.size(); i++) {
			Seat s = seat(t, i);
			int dice = 3 + random.nextInt(6) + random.nextInt(6) + random.nextInt(6);
			if (dice > best) {
				best = dice;
				winner = s.name;
			}
			line.append(s.name).append(' ').append(dice).append(", ");
			s.ready = s.playing = false;
		}
		tell(t, line.append(winner).append(" wins ").append(settle(t, winner)).toString());
		t.playing = false;
		sendSeats(t);
	}
}
