/*
 * Keeps the log as three index-aligned vectors (sender prefix, text, style) plus a cache of
 * wrapped rows that paint fills lazily. paint rewraps every entry when the usable width changes,
 * then picks the scroll offset so the selected entry is in view, or the bottom when nothing is
 * selected. handleKey moves the selection with codes 12 and 13, throttled by a tick counter that
 * update resets once a tick passes with no key.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The chat log: wrapped lines with smileys, one selectable entry, scrolled to the selection or the bottom
public final class ChatPanel extends Item {

	// Text colour by style: 0 own line, 1 warning, 2 information, 3 the peer's line
	private static final int[] colors = {0x000000, 0xCC0000, 0x0000CC, 0x006600};
	/**
	 * At least 18 so the 18-pixel smiley icons fit: font height 14 gives 18, font height 20 gives
	 * 22.
	 */
	private static final int rowHeight = SmileyText.fontHeight > 16 ? SmileyText.fontHeight + 2 : 18;

	// When set, the avatar cards of the chat screen take the rightmost 52 pixels
	public boolean showAvatars;

	private final Vector heads = new Vector();
	private final Vector texts = new Vector();
	private final Vector styles = new Vector();
	/**
	 * One String[] per entry, aligned with texts; it can lag behind texts until the next paint.
	 */
	private final Vector rows = new Vector();
	/**
	 * -1 matches no real width, so the first paint always wraps.
	 */
	private int wrapWidth = -1;
	/**
	 * -1 means no selection, and paint then follows the bottom.
	 */
	private int selected = -1;
	private int top;
	private int repeat;
	private boolean keyHeld;

	public ChatPanel(int x, int y, int width, int height) {
		super(x, y, width, height, true);
		focusable = false;
	}

	public final void addLine(String text, int style) {
		addMessage("", text, style);
	}

	public final void addMessage(String sender, String text, int style) {
		heads.addElement(sender.length() > 0 ? sender + ": " : "");
		texts.addElement(text);
		styles.addElement(new Integer(style));
	}

	public final void scrollToBottom() {
		selected = -1;
	}

	public final String getSelectedLine() {
		return selected < 0 ? "" : (String) heads.elementAt(selected) + texts.elementAt(selected);
	}

	public final String getSelectedText() {
		return selected < 0 ? "" : (String) texts.elementAt(selected);
	}

	public final boolean handleKey(int keyCode) {
		if (keyCode != 12 && keyCode != 13) {
			return true;
		}
		keyHeld = true;
		// While a key is held the selection moves every fourth tick
		if (repeat++ % 4 != 0) {
			return false;
		}
		int count = texts.size();
		if (keyCode == 12) {
			// Up with no selection picks the last entry (5 entries: -1 becomes 4), and at entry 0
			// it stays at 0.
			selected = selected < 0 ? count - 1 : selected > 0 ? selected - 1 : 0;
		} else if (selected >= 0 && selected < count - 1) {
			selected++;
		}
		return false;
	}

	public final void update() {
		if (!keyHeld) {
			repeat = 0;
		}
		keyHeld = false;
	}

	public final void paintBorder(Graphics g) {
	}

	public final void paint(Graphics g) {
		int w = width - 4 - (showAvatars ? 52 : 0);
		if (w != wrapWidth) {
			wrapWidth = w;
			// A width change, such as toggling showAvatars, drops every cached wrap so all entries
			// rewrap at the new width.
			rows.removeAllElements();
		}
		while (rows.size() < texts.size()) {
			int entry = rows.size();
			rows.addElement(SmileyText.wrapText(SmileyText.replaceSmileys(
					(String) heads.elementAt(entry) + texts.elementAt(entry), true), w));
		}
		int count = rows.size();
		int total = 0;
		int selectedY = 0;
		int selectedHeight = 0;
		for (int entry = 0; entry < count; entry++) {
			int h = ((String[]) rows.elementAt(entry)).length * rowHeight;
			if (entry == selected) {
				selectedY = total;
				selectedHeight = h;
			}
			total += h;
		}
		if (selected < 0 || selected >= count) {
			// Following the bottom; when the content is shorter than the panel, the clamp below
			// turns a negative top into 0.
			top = total - height;
		} else if (selectedY < top) {
			top = selectedY;
		} else if (selectedY + selectedHeight > top + height) {
			top = selectedY + selectedHeight - height;
		}
		// Caps scrolling at the end: total 100 and height 60 allow top of at most 40.
		if (top > total - height) {
			top = total - height;
		}
		if (top < 0) {
			top = 0;
		}

		g.clipRect(x, y, width, height);
		int rowY = y - top;
		for (int entry = 0; entry < count; entry++) {
			String[] lines = (String[]) rows.elementAt(entry);
			int style = ((Integer) styles.elementAt(entry)).intValue();
			for (int line = 0; line < lines.length; line++, rowY += rowHeight) {
				// Off-screen rows are skipped, but rowY still advances in the loop header.
				if (rowY + rowHeight <= y || rowY >= y + height) {
					continue;
				}
				if (entry == selected) {
					g.setColor(Theme.getSelectionFill());
					g.fillRect(x, rowY, w + 4, rowHeight);
					g.setColor(0xFFFFFF);
				} else {
					g.setColor(style >= 0 && style < colors.length ? colors[style] : 0);
				}
				drawRow(g, lines[line], x + 2, rowY);
			}
		}
	}

	// Draws one row, smiley characters (from '\u7530' up) as 18-pixel icons
	private static void drawRow(Graphics g, String text, int left, int rowY) {
		// Centres the text in the row: row 18 and font 14 give an offset of 2.
		int textY = rowY + (rowHeight - SmileyText.fontHeight >> 1);
		int start = 0;
		int length = text.length();
		for (int index = 0; index < length; index++) {
			char ch = text.charAt(index);
			if (ch >= '\u7530') {
				String segment = text.substring(start, index);
				SmileyText.drawAligned(g, segment, left, textY, 0);
				left += SmileyText.textWidth(segment);
				g.drawRegion(SmileyText.smileyImage, (ch - '\u7530') * 18, 0, 18, 18, 0,
						left + 1, rowY + (rowHeight - 18 >> 1), 20);
				// The icon is 18 pixels wide, drawn one pixel in, with a pixel of space on each
				// side.
				left += 20;
				start = index + 1;
			}
		}
		SmileyText.drawAligned(g, text.substring(start), left, textY, 0);
	}
}
