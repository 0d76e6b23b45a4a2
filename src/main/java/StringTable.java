// Conversions of Vietnamese text: to plain ASCII, and from T9 tone-mark sequences to precomposed letters
final class StringTable {
	private static final String BASES = "aăâeêioôơuưyAĂÂEÊIOÔƠUƯY";
	private static final String ASCII = "aaaeeiooouuyAAAEEIOOOUUY";
	// each base letter with the tones of TONES, in that order
	private static final String TONED =
		"áàảạãắằẳặẵấầẩậẫéèẻẹẽếềểệễíìỉịĩóòỏọõốồổộỗớờởợỡúùủụũứừửựữýỳỷỵỹ"
		+ "ÁÀẢẠÃẮẰẲẶẴẤẦẨẬẪÉÈẺẸẼẾỀỂỆỄÍÌỈỊĨÓÒỎỌÕỐỒỔỘỖỚỜỞỢỠÚÙỦỤŨỨỪỬỰỮÝỲỶỴỸ";
	// acute, grave, hook, dot below, tilde: the marks T9TextInput types after the star
	private static final String TONES = "\u0301\u0300\u0309\u0323\u0303";
	private static final char STAR = '\u2606';

	// strips the diacritics: Vietnamese letters become their ASCII letters
	static String convert(String text) {
		StringBuffer out = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int index;
			if ((index = BASES.indexOf(c)) >= 0) {
				out.append(ASCII.charAt(index));
			} else if ((index = TONED.indexOf(c)) >= 0) {
				out.append(ASCII.charAt(index / 5));
			} else if (c == '\u0111') {
				out.append('d');
			} else if (c == '\u0110') {
				out.append('D');
			} else if (TONES.indexOf(c) < 0) {
				out.append(c);
			}
		}
		return out.toString();
	}

	// puts each typed tone mark on the letter before it; marks with no vowel before them and the bare star
	// are dropped. The result is trimmed: "" when there is nothing to send.
	static String normalize(String text) {
		StringBuffer out = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int tone = TONES.indexOf(c);
			if (tone >= 0) {
				int last = out.length() - 1;
				int base = last >= 0 ? BASES.indexOf(out.charAt(last)) : -1;
				if (base >= 0) {
					out.setCharAt(last, TONED.charAt(base * 5 + tone));
				}
			} else if (c != STAR) {
				out.append(c);
			}
		}
		return out.toString().trim();
	}
}
