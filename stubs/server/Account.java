import java.util.Hashtable;
import java.util.Vector;

/** A Vitalk account of the stand-in server, as read from its data file. */
public final class Account {
	final String id;
	String password;
	// group names in order; the Vector of contact ids of each group by name
	final Vector groups = new Vector();
	final Hashtable members = new Hashtable();

	Account(String id, String password) {
		this.id = id;
		this.password = password;
	}
}
