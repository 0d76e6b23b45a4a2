/*
 * Draws a checkbox row: a checked or unchecked icon and an underlined label. When chosen, it asks
 * navigator to toggle the header at targetIndex. Key code 16 starts a two-tick countdown that
 * update() consumes, while a tap toggles at once whatever the focus. The icons load once into a
 * static array shared by every instance. checked is only read here and is set by other code.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ToggleItem extends Item {

    private String label;
    private int labelWidth;
    private int pressTicks;
    public boolean checked;
    public int targetIndex;
    public ItemLayout navigator;
    public static Image[] icons;

    public ToggleItem() {
        loadIcons();
    }

    public static void loadIcons() {
        if (icons == null) {
            icons = new Image[2];
            for (int i = 0; i < 2; i++) {
                try {
                    // A resource that fails to load leaves its slot null and the error is ignored.
                    icons[i] = Image.createImage("/a" + i + ".png");
                } catch (IOException e) {
                }
            }
        }
    }

    public ToggleItem(String text, int x, int y, int width, int height) {
        this();
        pressTicks = 0;
        label = text;
        labelWidth = SmileyText.textWidth(text);
        this.x = 0;
        this.y = 0;
        this.width = width;
        // Height is capped at 19 pixels.
        this.height = height < 19 ? height : 19;
    }

    public final boolean handleKey(int keyCode) {
        if (keyCode == 16) {
            pressTicks = 2;
            // Returning false stops Screen from also running the right command.
            return false;
        }
        return true;
    }

    public final void onPointerReleased(int y) {
        navigator.toggleHeader(targetIndex);
    }

    public final void paint(Graphics g) {
        boolean focused = isFocused();
        if (focused) {
            g.setColor(Theme.getSelectionFill());
            g.fillRect(x + 18, y, labelWidth + 8, height);
            g.setColor(16777215);
        } else {
            if (checked) {
                g.setColor(14284536);
                // When checked and unfocused, the label is first drawn one pixel right in a
                // highlight colour, and the black label drawn over it leaves a coloured edge.
                SmileyText.drawAligned(g, label, x + 23, y + (height - SmileyText.getFontHeight() >> 1), 0);
            }
            g.setColor(0);
        }
        SmileyText.drawAligned(g, label, x + 22, y + (height - SmileyText.getFontHeight() >> 1), 0);
        g.fillRect(x + 22, y + height - 2, labelWidth, 1);
        // Icon 1 when checked, 0 otherwise, centred at x + 10 because anchor 3 is HCENTER|VCENTER.
        g.drawImage(icons[checked ? 1 : 0], x + 10, y + (height >> 1), 3);
    }

    public final void update() {
        if (pressTicks > 0) {
            pressTicks--;
            if (pressTicks == 0) {
                navigator.toggleHeader(targetIndex);
            }
        }
    }

    public final void paintBorder(Graphics g) {
    }
}
