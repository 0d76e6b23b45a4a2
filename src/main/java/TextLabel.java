/*
 * Draws one line of caption text as a form item that is not focusable by default, optionally with
 * inline smiley icons. The private constructor runs SmileyText.replaceSmileys once and keeps
 * either the replaced or the original text, recording whether icons are present; paint then takes
 * one of two drawing paths. Focus, queried from the owner, switches to a selection fill with white
 * text, and an empty text paints as a thin horizontal rule.
 */
import javax.microedition.lcdui.Graphics;

public final class TextLabel extends Item {

    private String text;
    private boolean hasIcons;
    private int charCount;
    public int color;

    private TextLabel(String text) {
        focusable = false;
        String replaced = SmileyText.replaceSmileys(text, false);
        // A null result keeps the text as given; otherwise the replaced text is stored and
        // charCount counts it.
        if (replaced == null) {
            hasIcons = false;
            this.text = text;
        } else {
            this.text = replaced;
            hasIcons = true;
        }
        charCount = this.text.length();
    }

    public TextLabel(String text, int x, int y, int height, int tag) {
        this(text);
        this.x = x;
        this.y = y;
        // Width is measured on the text passed in, before smiley replacement.
        width = SmileyText.textWidth(text);
        this.height = height;
        index = tag;
    }

    public TextLabel(String text, int x, int y, int height) {
        this(text, x, y, height, -1);
    }

    /**
     * Every key is reported as handled.
     */
    public final boolean handleKey(int keyCode) {
        return true;
    }

    public final void paint(Graphics g) {
        boolean isFocused;
        if (!(isFocused = owner.isItemFocused(this))) {
            g.setColor(color);
        } else {
            g.setColor(Theme.getSelectionFill());
        }
        if (hasIcons) {
            if (isFocused) {
                // Icon lines are highlighted almost to the screen's right edge instead of to the
                // measured width.
                g.fillRect(x, y + 2, Screen.screenWidth - x - 2, height);
                g.setColor(0xFFFFFF);
            }
            String segment = "";
            int xOffset = 0;
            int yPos = y + 2;
            for (int idx = 0; idx < charCount; idx++) {
                char ch;
                // Characters from 30000 upward stand for smiley icons
                if ((ch = text.charAt(idx)) >= '\u7530') {
                    SmileyText.drawAligned(g, segment, x + 2 + xOffset, yPos, 0);
                    xOffset += SmileyText.textWidth(segment);
                    segment = "";
                    // Crops an 18-pixel cell from the strip (ch 30002 takes x 36), anchored at its
                    // centre (HCENTER|VCENTER is 3) ten pixels past the flushed text.
                    g.drawRegion(SmileyText.smileyImage,
                            (ch - 30000) * 18, 0, 18, 18, 0,
                            x + 2 + xOffset + 10, y + (SmileyText.lineHeight >> 1), 3);
                    xOffset += 20;
                    continue;
                }
                segment = segment + ch;
            }

            // Draws any text after the last icon.
            SmileyText.drawAligned(g, segment, x + 2 + xOffset, yPos, 0);
        } else {
            if (isFocused) {
                g.fillRect(x, y + 2, width + 1, height);
                g.setColor(0xFFFFFF);
            }
            SmileyText.drawAligned(g, text, x + 2, y + 2, 0);
        }

        // Empty text becomes a one-pixel rule across its vertical middle.
        if (text.length() == 0) {
            g.setColor(Theme.getHoverColor());
            g.fillRect(x, y + (height >> 1), Screen.screenWidth - x - 10, 1);
        }
    }

    public final void paintBorder(Graphics g) {
    }

    public final void update() {
    }
}
