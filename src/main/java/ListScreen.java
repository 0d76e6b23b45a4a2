import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Table view of the type-3 card game: four seats, each with a hand and two rows of laid cards. */
public final class ListScreen extends Item {
    public static Vector slots = new Vector();
    // a game is running: leaving asks first
    public static boolean inProgress;
    // index of the selected card in the local hand
    public static int cursor;
    // owner and ready labels are hidden while playing
    public static boolean hidden;
    // whose turn it is, and how many seconds a turn lasts
    public static String turnName;
    public static boolean running;
    public static long remainingSeconds;

    // lays the seats out around the table, the local player at the bottom
    public ListScreen() {
        CardView.loadImages();
        for (int i = 0; i < slots.size(); i++) {
            BoardSlot slot = (BoardSlot) slots.elementAt(i);
            slot.setAnchor(BoardSlot.place(slots, i, 4));
            slot.setSide(slot.position);
        }
    }

    // the local player's seat
    public static BoardSlot current() {
        return BoardSlot.self(slots);
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        for (int i = 0; i < slots.size(); i++) {
            BoardSlot slot = (BoardSlot) slots.elementAt(i);
            slot.drawWithCountdown(g, slot.layout, slot.position);
        }
        BoardSlot self = current();
        // The cursor may point past a hand that shrank. Then no marker is drawn until handleKey
        // clamps it.
        if (self != null && cursor < self.mainCards.size()) {
            g.setColor(0xFF0000);
            // Cards are 15 pixels wide. The marker under card 2 starts at panelX + 30, 14 pixels
            // above panelY, and is 3 pixels high.
            g.fillRect(self.panelX + cursor * 15, self.panelY - 14, 15, 3);
        }
    }

    public final void update() {
    }

    // left/right move the cursor over the hand, up raises the card, down lowers it, 4/6 move it in the hand
    public final boolean handleKey(int key) {
        BoardSlot self = current();
        // Only keys 12 to 15 and '4'/'6' act. Any other key, an empty hand or no local seat
        // returns true.
        if (self == null || self.mainCards.size() == 0 || (key < 12 || key > 15) && key != '4' && key != '6') {
            return true;
        }
        int count = self.mainCards.size();
        // Clamps first because the hand may have shrunk since the last key.
        if (cursor >= count) {
            cursor = count - 1;
        }
        // 14 and 15 move the cursor. 12 and 13 fall to the last branch, which sets flipped to true
        // and false.
        if (key == 14) {
            // Adding count - 1 instead of subtracting 1 keeps the result non-negative: with 5
            // cards, left from 0 gives 4.
            cursor = (cursor + count - 1) % count;
        } else if (key == 15) {
            cursor = (cursor + 1) % count;
        } else if (key == '4' || key == '6') {
            self.moveCard(cursor, key == '4');
            // The cursor steps one back for '4' and one forward for '6', wrapping like the arrow
            // keys.
            cursor = (cursor + (key == '4' ? count - 1 : 1)) % count;
        } else {
            ((CardView) self.mainCards.elementAt(cursor)).flipped = key == 12;
        }
        return false;
    }
}
