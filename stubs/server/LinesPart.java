/**
 * Color Lines tables of the stand-in server (service 46, game type 4): four seats; once all are ready, every player
 * gets the same board (seven balls, types 8..14, and three preview dots, 1..6, at cells col * 9 + row) and plays it
 * on the phone. The game runs until a player leaves. 4601 leaves the zone.
 */
final class LinesPart extends TablePart {

	LinesPart() {
		super(46, 4600, 4, "lines", 0, 4601, 4602, 4604, 0, 4609, 4613, 0);
	}

	// 4621 [table, game time, n, n x {name, ready, money, avatar, seconds left to get ready}]
	void sendSeats(Table t) {
		Message msg = new Message(4621, 46);
		PacketWriter.writeString(t.id, msg);
		PacketWriter.write(t.playing ? (System.currentTimeMillis() - t.started) / 1000 : 0, msg);
		PacketWriter.writeByte((byte) t.seats.size(), msg);
		for (int i = 0; i < t.seats.size(); i++) {
			Seat s = seat(t, i);
			PacketWriter.writeString(s.name, msg);
			PacketWriter.writeBoolean(s.ready, msg);
			PacketWriter.write(balance(s.name), msg);
			PacketWriter.writeInt(-1, msg);
			PacketWriter.writeInt(0, msg);
		}
		toAll(t, msg);
	}

	// 4623 [table, n, n x {name, ready}]
	void readied(Table t) {
		Message msg = new Message(4623, 46);
		PacketWriter.writeString(t.id, msg);
		PacketWriter.writeByte((byte) t.seats.size(), msg);
		for (int i = 0; i < t.seats.size(); i++) {
			PacketWriter.writeString(seat(t, i).name, msg);
			PacketWriter.writeBoolean(seat(t, i).ready, msg);
		}
		toAll(t, msg);
	}

	// who is ready, then 4622 [table, kinds, cells]
	void deal(Table t) {
		readied(t);
		byte[] kinds = new byte[10];
		byte[] cells = new byte[10];
		boolean[] taken = new boolean[81];
		for (int i = 0; i < kinds.length; i++) {
			kinds[i] = (byte) (i < 7 ? 8 + random.nextInt(7) : 1 + random.nextInt(6));
			int cell;
			do {
				cell = random.nextInt(81);
			} while (taken[cell]);
			taken[cell] = true;
			cells[i] = (byte) cell;
		}
		t.playing = true;
		t.started = System.currentTimeMillis();
		Message msg = new Message(4622, 46);
		PacketWriter.writeString(t.id, msg);
		PacketWriter.writeBytes(kinds, msg);
		PacketWriter.writeBytes(cells, msg);
		toAll(t, msg);
	}
}
