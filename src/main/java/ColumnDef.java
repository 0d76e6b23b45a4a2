/** One contact of the list: its id, alias, presence, status message, avatar and rank card. */
public final class ColumnDef {
	private final String name;
	private String note;
	private int status;
	private String message;
	public int[] avatar;
	public int color;
	public int index;
	public String target;
	public boolean checked;
	public int vip = -1;
	public int level;
	public int score;
	public int coins;
	public int firstBadges;
	public int secondBadges;
	public int thirdBadges;
	public int trend;
	public String title;

	public ColumnDef(String name, String note, int status, String message, int[] avatar, int color, int index) {
		this.name = name;
		this.note = note == null ? "" : note;
		this.status = status;
		this.message = message;
		this.avatar = avatar;
		this.color = color;
		this.index = index;
	}

	public final String getName() {
		return name;
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final String getNote() {
		return note;
	}

	public final void setNote(String note) {
		this.note = note == null ? "" : note;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	// the server sends a level for every contact that has a rank card
	public final boolean hasRanking() {
		return level > 0;
	}
}
