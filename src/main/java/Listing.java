/** One row of a ChatListView: a group header (type 1) or a contact (type 0). */
public final class Listing {
	public int type;
	public int status;
	public String name;
	public String note = "";
	public String message;
	public int color;
	public String target;
	public int[] avatar;
	public boolean checked;
	public ColumnDef contact;
}
