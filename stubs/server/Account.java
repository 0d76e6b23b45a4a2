import java.util.Hashtable;
import java.util.Vector;

/** A Vitalk account of the stand-in server and its profile, as read from its data file. */
public final class Account {
	final String id;
	String password;
	// group names in order; the Vector of contact ids of each group by name; the special rows of each group by name
	// (Vector of String[] { status, id, alias })
	final Vector groups = new Vector();
	final Hashtable members = new Hashtable();
	final Hashtable rows = new Hashtable();
	// the profile its contacts see: nickname, status message, rank card (colour, avatar, title, and vip, level,
	// score, coins, three badge counts, trend)
	String nick = "", message = "", title = "";
	int color;
	int[] avatar = new int[0];
	int[] rank = { -1, 0, 0, 0, 0, 0, 0, 0 };

	Account(String id, String password) {
		this.id = id;
		this.password = password;
	}
}
