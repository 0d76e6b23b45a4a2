import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Text rendering with smiley support and layout helpers
public final class SmileyText {
	public static Image smileyImage, logoImage;
	public static Font font;
	public static int lineHeight, baselineOffset, fontHeight, spaceWidth;
	/**
	 * Longer codes come before shorter ones they contain (">:)" before ":)", ":((" before ":(",
	 * ":-BD" before ":D"), so replaceSmileys consumes them first.
	 */
	public static String smileyCodes[] = {
		":-/", ":-O", ">:)", "X-(", ":((", ":))", "B-)", ":\">", ";;)", ":-S",
		":-*", ":-W", ":-?", ";))", "~X(", ":-H", ":-BD", ":)", ":|", ":D",
		":(", ";)", ":X", ":>", ":P"};
	private static int numSmileys = smileyCodes.length;
	static {
		font = Font.getFont(0, 0, 8);
		fontHeight = font.getHeight();
		spaceWidth = font.stringWidth(" ");
		lineHeight = fontHeight;
		if(lineHeight < 14) lineHeight = 14;
		// Subtraction binds tighter than >>, so this is half the spare height: a 12-pixel font
		// gives (14-12)>>1 = 1.
		baselineOffset = lineHeight - fontHeight >> 1;
		// If loading fails, the exception is swallowed and the image stays null.
		try {
			smileyImage = Image.createImage("/smiley.png");
			logoImage = Image.createImage("/logoxc.png");
		} catch(IOException e) {}
	}

	public static int textWidth(String s) {
		return font.stringWidth(s);
	}

	public static int getFontHeight() {
		return font.getHeight();
	}

	public static String replaceSmileys(String text, boolean always) {
		int idx, value, count = 5;
		for(value = 0; value < numSmileys; value++) {
			// Matching runs on an uppercased copy, so ":p" matches ":P", but the index is applied
			// to the original text, which relies on uppercasing keeping the length.
			while((idx = text.toUpperCase().indexOf(smileyCodes[value])) != -1) {
				text = new StringBuffer(String.valueOf(text.substring(0, idx))).append((char)(value + '\u7530')).append(text.substring(idx + smileyCodes[value].length())).toString();
				// There are at most five replacements in total, across all codes.
				if(--count <= 0) break;
			}
			if(count <= 0) break;
		}
		// If nothing was replaced, the method returns null unless always is true.
		if(count == 5 && !always) return null;
		else return text;
	}

	// the color arguments are ignored; a fixed palette is drawn
	public static void drawBevelBar(Graphics g, int x, int y, int width, int topColor, int midColor, int bottomColor, int strokeColor) {
		// The caller's colour is saved and restored, so drawing the bar leaves the Graphics state
		// unchanged.
		int baseColor = g.getColor();
		g.setColor(16553622);
		g.drawLine(x + 1, y, x + width - 2, y);
		g.setColor(16212321);
		g.fillRect(x, y + 1, width, 4);
		g.setColor(14954801);
		g.fillRect(x, y + 4, width, 4);
		// The bar is 9 rows tall: a top line inset by one pixel, two overlapping fills, then a
		// bottom line at y+8.
		g.drawLine(x + 1, y + 9 - 1, x + width - 2, y + 9 - 1);
		g.setColor(baseColor);
	}

	private static String digits;
	private static byte digitWidths[];
	public static Image vipImage;
	private static Image lvImage;
	private static int digitSpan, defaultCharWidth, foundIndex, vipWidth, lvWidth;

	public static int measureText(String s, int alignment) {
		return measureRange(s, 0, s.length(), alignment);
	}

	private static int measureRange(String text, int offset, int length, int alignment) {
		int stop = offset + length, total = 0, idx;
		char ch;
		if(stop > text.length()) stop = text.length();
		for(idx = offset; idx < stop; idx++) {
			if((ch = text.charAt(idx)) == '\n') break;
			// A digit counts as its strip width minus 1 (alignment 0) or minus 2, and any other
			// character counts as 4. With alignment 0, "12a" gives 7+7+4 = 18. Counting stops at
			// the first newline.
			total += (foundIndex = digits.indexOf(ch)) != -1 ? digitWidths[foundIndex] - (alignment == 0 ? 1 : 2) : defaultCharWidth;
		}
		return total;
	}

	/**
	 * Only the digits 0-9 are drawn, each cut from vipImage (type 0) or lvImage, and every other
	 * character just advances 4 pixels. The advances match measureRange for the same type.
	 */
	public static void drawSmileyText(String text, int x, int y, int alignment, Graphics g, int smileyType) {
		// the alignment argument is not used; lines always start at x
		int len = text.length(), start, startY = y, anchor = 0, end = len, idx, ch;
		if(end > text.length()) end = text.length();
		if(anchor == 0) start = x;
		else if(anchor == 1) start = x - measureRange(text, 0, len, smileyType);
		else start = x - (measureRange(text, 0, len, smileyType) >> 1);
		for(idx = 0; idx < end; idx++) {
			if((ch = text.charAt(idx)) == '\n') {
				if(anchor == 0) start = x;
				else if(anchor == 1) start = x - measureRange(text, idx + 1, len - idx - 1, smileyType);
				else start = x - (measureRange(text, idx + 1, len - idx - 1, smileyType) >> 1);
				// A newline moves down by 9 rows for type 0 or 8 otherwise, and returns to x.
				startY += smileyType == 0 ? digitSpan : digitSpan - 1;
				continue;
			}
			if((ch = digits.indexOf(ch)) >= 0) {
				// Digit n sits at source row n times the strip height. Anchor 20 is TOP|LEFT.
				g.drawRegion(smileyType == 0 ? vipImage : lvImage, 0, ch * (smileyType == 0 ? digitSpan : digitSpan - 1), smileyType == 0 ? vipWidth : lvWidth, smileyType == 0 ? digitSpan : digitSpan - 1, 0, start, startY, 20);
				start += digitWidths[ch] - (smileyType == 0 ? 1 : 2);
			}
			else start += defaultCharWidth;
		}
	}

	static {
		digits = "0123456789";
		digitWidths = new byte[] {8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
		digitSpan = 9;
		defaultCharWidth = 4;
		// If an image is missing it stays null, and its width stays 0.
		try {
			vipImage = Image.createImage("/vipNo.png");
			vipWidth = vipImage.getWidth();
			lvImage = Image.createImage("/lvNo.png");
			lvWidth = lvImage.getWidth();
		} catch(Exception e) {}
		String s = " 1234567890_-+=\\~`!@#$%^&*()|qwertyuiop[]{}asdfghjkl;':\"zxcvbnm,./<>?ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// This block runs after the first static block, so font is already set. The later
		// declaration of avgCharWidth has no initializer, so it does not reset this value.
		avgCharWidth = font.stringWidth(s) / s.length();
	}

	public static String truncate(String text, int availableWidth) {
		String str = "";
		// Room for a "..M" suffix is reserved, but the suffix is not appended here.
		int maxWidth = availableWidth - font.stringWidth("..M"), accumulatedWidth = 0, length = text.length(), i;
		for(i = 0; i < length; i++) {
			str = new StringBuffer(String.valueOf(str)).append(text.charAt(i)).toString();
			char ch = text.charAt(i);
			// The character that crosses the limit is kept. With maxWidth 30 and 10-pixel
			// characters, four characters come back.
			accumulatedWidth += ch >= '\u7530' ? 20 : font.charWidth(ch);
			if(accumulatedWidth > maxWidth) break;
		}
		return str;
	}

	public static void drawAligned(Graphics g, String text, int x, int y, int alignment) {
		g.setFont(font);
		int anchor = 0;
		// Anchor 20 is TOP|LEFT, 17 is TOP|HCENTER and 24 is TOP|RIGHT. Any other alignment leaves
		// 0, which MIDP treats as TOP|LEFT.
		if(alignment == 0) anchor = 20;
		else if(alignment == 1) anchor = 17;
		else if(alignment == 2) anchor = 24;
		g.drawString(text, x, y, anchor);
	}

	private static String[] wrapLine(String text, int maxWidth) {
		// The comparison is strict, so text exactly maxWidth wide still goes through wrapping.
		if(font.stringWidth(text) < maxWidth) return new String[] {text};
		else {
			// estimatedLength is the character count expected to fill one line, used to size each
			// trial window [lineStart, end).
			int length = text.length(), estimatedLength = maxWidth / avgCharWidth,
				lineStart = 0, end, chars, pos, j;
			boolean wrapped, seenChar;
			Vector lines = new Vector();
			end = estimatedLength < length ? estimatedLength : length;
			while(lineStart < length) {
				if((chars = font.substringWidth(text, lineStart, end - lineStart)) < maxWidth) {
					// A window that fits is taken whole only when it ends in a space or at the end
					// of the text. Otherwise it is cut back to a space below.
					if(text.charAt(end - 1) == ' ' || end == length) {
						lines.addElement(text.substring(lineStart, end));
						lineStart = end;
						end = end + estimatedLength < length ? end + estimatedLength : length;
						continue;
					}
				}
				else end -= (chars - maxWidth) / avgCharWidth;
				// break after the last space that follows some other character
				seenChar = false;
				wrapped = false;
				// The scan stops above lineStart, and a space counts only when a non-space lies to
				// its right. The space stays on the current line.
				for(pos = end - 1; pos > lineStart && !wrapped; pos--) {
					switch(text.charAt(pos)) {
					case ' ':
						if(seenChar) {
							lines.addElement(text.substring(lineStart, pos + 1));
							lineStart = pos + 1;
							end = lineStart + estimatedLength < length ? lineStart + estimatedLength : length;
							wrapped = true;
							break;
						}
						// fall through

					default:
						seenChar = true;
						break;
					}
				}

				if(!wrapped) {
					// With no usable space, the line is cut hard, one character shorter if the
					// window was too wide.
					if(chars > maxWidth) end--;
					lines.addElement(text.substring(lineStart, end));
					lineStart = end;
					end = end + estimatedLength < length ? end + estimatedLength : length;
				}
			}

			String aresult[] = new String[j = lines.size()];
			for(int x = 0; x < j; x++) aresult[x] = (String)lines.elementAt(x);
			return aresult;
		}
	}

	private static int avgCharWidth;
	public static String[] wrapText(String text, int maxWidth) {
		Vector vector = new Vector();
		// Empty paragraphs become empty lines, so blank lines are kept in the output.
		String paragraphs[] = splitLines(text, '\n');
		int i1 = paragraphs.length;
		for(int i2 = 0; i2 < i1; i2++) {
			String paragraph = paragraphs[i2];
			if(paragraph.length() > 0) {
				String aresult1[] = wrapLine(paragraph, maxWidth);
				int j1 = aresult1.length;
				for(int j2 = 0; j2 < j1; j2++) vector.addElement(aresult1[j2]);
			}
			else vector.addElement("");
		}

		String aresult[] = new String[i1 = vector.size()];
		for(int i = 0; i < i1; i++) aresult[i] = (String)vector.elementAt(i);
		return aresult;
	}

	private static String[] splitLines(String text, char separator) {
		// The text is split at character 10 ('\n'). "a\n\nb" gives ["a", "", "b"].
		int start = 0, end = text.indexOf(10);
		Vector parts = new Vector();
		while(end >= 0) {
			parts.addElement(text.substring(start, end));
			start = end + 1;
			end = text.indexOf(10, start);
		}
		// A trailing newline adds no empty part, and empty text yields an empty array.
		if(start < text.length()) parts.addElement(text.substring(start));
		String result[] = new String[end = parts.size()];
		for(int i = 0; i < end; i++) result[i] = (String)parts.elementAt(i);
		return result;
	}
}
