import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Table view of the type-5 game: four seats around the table. */
public final class ClockState extends Item {
    public static Vector slots = new Vector();
    // a game is running: leaving asks first
    public static boolean inProgress;
    // owner and ready labels are hidden while playing
    public static boolean hidden;

    // lays the seats out around the table, the local player at the bottom
    public ClockState() {
        // Anchors are set only here, from each seat's index among four places. A seat added to
        // slots later gets no anchor until a new view is built.
        for (int i = 0; i < slots.size(); i++) {
            ((BoardSlot) slots.elementAt(i)).setAnchor(BoardSlot.place(slots, i, 4));
        }
    }

    // the local player's seat
    public static BoardSlot current() {
        return BoardSlot.self(slots);
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        for (int i = 0; i < slots.size(); i++) {
            ((BoardSlot) slots.elementAt(i)).drawCompact(g);
        }
    }

    public final void update() {
    }

    /**
     * Handles no key and returns true, the value ListScreen.handleKey returns for keys it ignores.
     */
    public final boolean handleKey(int key) {
        return true;
    }
}
