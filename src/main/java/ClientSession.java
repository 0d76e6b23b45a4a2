import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Table view of the type-2 card game: up to six seats around the table, each with its cards. */
public final class ClientSession extends Item {
    public static Vector slots = new Vector();
    // a game is running at the table
    public static boolean inProgress;
    public static boolean connected;

    // lays the seats out around the table, the local player at the bottom
    public ClientSession() {
        CardView.loadImages();
        for (int i = 0; i < slots.size(); i++) {
            BoardSlot slot = (BoardSlot) slots.elementAt(i);
            slot.position = BoardSlot.place(slots, i, 6);
            slot.setLayout(slot.position);
        }
    }

    // the local player's seat
    public static BoardSlot current() {
        return BoardSlot.self(slots);
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        for (int i = 0; i < slots.size(); i++) {
            ((BoardSlot) slots.elementAt(i)).drawAll(g);
        }
    }

    public final void update() {
    }

    public final boolean handleKey(int key) {
        return true;
    }
}
