/*
 * Draws a clickable text label with an underline, filled with the selection colour while focused,
 * and runs its Action when chosen. A tap on an unfocused button only moves focus to it, and a
 * second tap runs the action. Key code 16 starts a two-tick countdown that update() counts down,
 * so the action runs during the item update pass and not inside key handling.
 */
import javax.microedition.lcdui.Graphics;

public final class ButtonItem extends Item {

    private String label;
    private int labelWidth;
    private int labelY;
    private int centerY;
    public int color;
    public Action action;
    /**
     * Frames left before the armed key press fires the action; 0 means idle.
     */
    private int pressTicks = 0;

    public ButtonItem() {
    }

    public ButtonItem(String label, int x, int y, int width, int height) {
        this.label = label;
        color = 0x4866BD;
        labelWidth = SmileyText.textWidth(label);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        rightCommand = new ItemFactory(Strings.selectLabel(), null);
        centerY = (height >> 1) + 2;
        // Subtraction binds before the shift, so the label is centred vertically: height 20 with a
        // 12-pixel font gives (8 >> 1) + 1 = 5.
        labelY = (height - SmileyText.fontHeight >> 1) + 1;
    }

    public final boolean handleKey(int keyCode) {
        if (keyCode == 16) {
            pressTicks = 2;
            // Returning false makes Screen clear the key and skip its own right-command handling
            // for this press.
            return false;
        }
        return true;
    }

    public final void onPointerReleased(int y) {
        if (isFocused()) {
            action.perform();
            return;
        }
        owner.selectItem(this);
    }

    public final void paint(Graphics g) {
        boolean focused = isFocused();
        int drawX = x;
        g.setColor(color);
        if (focused) {
            g.setColor(Theme.getSelectionFill());
            g.fillRect(drawX, y + 1, labelWidth + 4, height - 1);
            g.setColor(0xFFFFFF);
        }
        SmileyText.drawAligned(g, label, drawX + 2, y + labelY, 0);
        // The underline uses the current colour: white when focused, otherwise color.
        g.fillRect(drawX + 2, y + height - 2, labelWidth, 1);
    }

    public final void update() {
        if (pressTicks > 0) {
            pressTicks--;
            if (pressTicks == 0 && action != null) {
                action.perform();
            }
        }
    }

    public final void paintBorder(Graphics g) {
    }
}
