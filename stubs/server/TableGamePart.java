/**
 * Tables of the table game of the stand-in server (service 47, game type 5), played as a dice game: four seats; once
 * all are ready the game runs for ten seconds, then each player throws three dice and the highest throw wins the bet
 * from each other player; a tie for the highest moves no money.
 */
final class TableGamePart extends TablePart {
	private static final long GAME_MILLIS = 10000;

	TableGamePart() {
		super(47, 4700, 4, "table", 4703, 4701, 4702, 4704, 0, 4709, 4713, 0);
	}

	void sendSeats(Table t) {
		sendTable(t, 0);
	}

	void deal(final Table t) {
		t.playing = true;
		for (int i = 0; i < t.seats.size(); i++) {
			seat(t, i).playing = true;
		}
		final int round = ++t.round;
		later(new Runnable() {
			public void run() {
				if (t.playing && t.round == round) {
					int[] dice = new int[t.seats.size()];
					for (int i = 0; i < dice.length; i++) {
						dice[i] = 3 + random.nextInt(6) + random.nextInt(6) + random.nextInt(6);
					}
					finish(t, dice, false);
				}
			}
		}, GAME_MILLIS);
		sendSeats(t);
	}
}
