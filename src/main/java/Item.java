/*
 * Base type for everything placed on a Screen: public bounds in content coordinates, the owning
 * screen, focus and drag flags, optional per-item soft-key commands, and hooks for painting, the
 * per-frame update, keys and pointer events. Screen.addItem sets owner, and focus is always asked
 * of the owner.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Item {

    public int x;
    public int y;
    public int width;
    public int height;
    public Screen owner;
    public boolean focusable;
    public boolean draggable;
    public int tag;
    public ItemFactory leftCommand;
    public ItemFactory middleCommand;
    public ItemFactory rightCommand;
    int index = -1;

    public Item() {
        focusable = true;
    }

    public Item(int x, int y, int width, int height, boolean dummy) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        focusable = true;
    }

    public final boolean isFocused() {
        if (owner == null) {
            return false;
        }
        // An item not yet added to a screen never reports focus.
        return owner.isItemFocused(this);
    }

    public final void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public abstract void paint(Graphics g);

    public abstract void update();

    /**
     * Returning true lets Screen apply its own navigation or soft-key handling for the key;
     * returning false consumes the key.
     */
    public abstract boolean handleKey(int keyCode);

    public void paintBorder(Graphics g) {
        // Default focus border; subclasses may replace or extend it.
        g.setColor(0xFF0000);
        g.drawRect(x, y, width, height);
    }

    public void onKeyPressed(int keyCode) {
    }

    public void onPointerReleased(int y) {
    }

    public void onPointerDragged(int x, int y) {
    }

    public void onPointerPressed(int x, int y) {
    }
}
