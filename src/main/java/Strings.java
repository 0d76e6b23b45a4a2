/** Every text of the program in its three languages: 0 English, 1 Vietnamese without diacritics, 2 Vietnamese. */
public class Strings {

	public static int language;

	// ---- texts ----

	// ---- added by contacts ----

	// ---- added by chat ----

	// ---- added by games ----
}
