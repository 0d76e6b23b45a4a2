import java.util.Vector;

// The ids added to favorites from the chat menu
final class Favorites {
	final Vector entries = new Vector();

	/**
	 * Duplicates are kept in insertion order, so adding an id twice stores it twice.
	 */
	final void add(String id) {
		entries.addElement(id);
	}
}
