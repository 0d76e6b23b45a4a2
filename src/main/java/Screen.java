/*
 * Holds a vertical list of Items with one focus index, a scroll offset and a soft-key bar at the
 * bottom. Each frame handleInput moves scrollY to scrollTarget and sends keys to the focused item.
 * It moves focus with codes 12 and 13 and runs the left, middle or right command for 17, 18 and
 * 16. Then it calls update on every item. paint draws items shifted by contentTop minus scrollY,
 * then the soft-key bar and foreground. Pointer handlers hit-test in content coordinates (y +
 * scrollY), and either forward to an item or drag-scroll the list. The static layout metrics are
 * shared by all screens and must be set before painting.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Screen {

    public static int screenWidth;
    public static int screenHeight;
    public static int barHeight;
    public static int contentHeight;
    public static int labelY;
    public static int contentTop;
    public static int marginY;
    public static int marginX;
    public String title;
    public String subtitle = "";
    public String wrappedTitle = "";
    public Vector items;
    /**
     * Index into items of the focused item; -1 means none.
     */
    public int focusIndex;
    public boolean scrolling;
    public int slideDistance;
    public int slideVelocity;
    /**
     * Current scroll offset; scrollTarget is the offset it is driven toward.
     */
    public int scrollY;
    public int screenId;
    public int scrollTarget;
    private int scrollVelocity;
    private int scrollForce;
    /**
     * Set once a pointer drag moves more than one pixel; read on release to add a fling.
     */
    private boolean dragStarted;
    /**
     * Last pointer position, the origin for drag deltas.
     */
    protected int pointerX;
    protected int pointerY;
    public boolean dragDisabled;
    /**
     * Fallback commands, used for each slot the focused item leaves null.
     */
    public ItemFactory defaultLeft;
    public ItemFactory defaultRight;
    public ItemFactory defaultMiddle;
    private String leftText;
    private String centerText;
    private String rightText;
    private String emptyText;

    public Screen() {
        leftText = "";
        centerText = "";
        rightText = "";
        emptyText = "";
        items = new Vector();
        focusIndex = -1;
    }

    public void paint(Graphics graphics) {
        paintBackground(graphics);
        paintItems(graphics);
        // paintItems leaves the clip on the content area, so it is reset before the bar is drawn.
        graphics.setClip(0, 0, 1000, 1000);
        paintSoftKeys(graphics);
        paintForeground(graphics);
    }

    public final void paintSoftKeys(Graphics graphics) {
        graphics.setClip(0, 0, 1000, 1000);
        paintTitleBar(graphics);
        // Labels reset every paint so a label from an earlier focus does not remain.
        leftText = emptyText;
        centerText = emptyText;
        rightText = emptyText;
        if (defaultLeft != null) {
            leftText = defaultLeft.text;
        }
        if (defaultMiddle != null) {
            centerText = defaultMiddle.text;
        }
        if (defaultRight != null) {
            rightText = defaultRight.text;
        }
        // A focused item's command replaces the default for that slot.
        if (focusIndex != -1) {
            Item focused = (Item) items.elementAt(focusIndex);
            if (focused.leftCommand != null) {
                leftText = focused.leftCommand.text;
            }
            if (focused.middleCommand != null) {
                centerText = focused.middleCommand.text;
            }
            if (focused.rightCommand != null) {
                rightText = focused.rightCommand.text;
            }
        }
        graphics.setColor(0x000000);
        SmileyText.drawAligned(graphics, leftText, 4, labelY, 0);
        // The middle command's label goes at the right edge, and the right command's label at the
        // screen centre.
        SmileyText.drawAligned(graphics, centerText, 0 + screenWidth - 4, labelY, 2);
        SmileyText.drawAligned(graphics, rightText, 0 + (screenWidth >> 1), labelY, 1);
    }

    public final void paintItems(Graphics graphics) {
        int count = items.size();
        for (int idx = 0; idx < count; idx++) {
            // Clip and translation are set again for each item, since an item's paint can change
            // them.
            graphics.setClip(0, contentTop, screenWidth, screenHeight - barHeight);
            graphics.translate(0, -scrollY);
            Item item = (Item) items.elementAt(idx);
            // Net shift is contentTop - scrollY, so an item at y 100 with contentTop 20 and
            // scrollY 50 is drawn at 70.
            graphics.translate(0, contentTop);
            if (idx == focusIndex) {
                graphics.setColor(Theme.getDefaultColor());
                // Focus markers are 3-pixel bars just outside the item's left and right edges.
                graphics.fillRect(item.x - 3, item.y, 3, item.height);
                graphics.fillRect(item.x + item.width, item.y, 3, item.height);
            }
            item.paint(graphics);
            if (idx == focusIndex) {
                item.paintBorder(graphics);
            }
            graphics.translate(0, -contentTop);
            graphics.translate(0, scrollY);
        }

        // Clears any translation left over, back to the origin.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    }

    public void paintBackground(Graphics graphics) {
    }

    public void paintForeground(Graphics graphics) {
    }

    public void addItem(Item item) {
        // Duplicates are ignored, so an item is listed and given an owner once.
        if (items.contains(item)) {
            return;
        }
        item.owner = this;
        items.addElement(item);
    }

    public void removeItem(Item item) {
        items.removeElement(item);
    }

    public void clearItems() {
        items.removeAllElements();
    }

    public final boolean selectItem(Item item) {
        int count = items.size();
        for (int idx = 0; idx < count; idx++) {
            // A match that is not focusable is skipped; the result is false and focus is
            // unchanged.
            if (!item.equals((Item) items.elementAt(idx)) || !item.focusable) {
                continue;
            }
            focusIndex = idx;
            scrollToFocus();
            return true;
        }

        return false;
    }

    protected final void scrollToFocus() {
        Item current = (Item) items.elementAt(focusIndex);
        int absY;
        // absY - contentTop is just current.y. The item counts as moving down when it is at least
        // 20 pixels below scrollTarget, or when it is the first item.
        if ((absY = current.y + contentTop) - contentTop >= scrollTarget + 20 ||
                focusIndex == 0) {
            if (absY + current.height > scrollTarget + screenHeight + 1) {
                // Brings the bottom into view with a margin: contentTop 20, screenHeight 200, y
                // 250 and height 20 give 290 > 201, so the target is 290 - 200 + 15 = 105.
                scrollTarget = absY + current.height - screenHeight + 15;
            } else if (current.y < scrollY) {
                scrollTarget = current.y - 2;
            }
            return;
        }
        // Scrolling up: reveal the nearest non-focusable item (e.g. a header) above the focus
        int backIdx = focusIndex;
        // If no non-focusable item lies above, current stays the focused item.
        for (int idx = backIdx - 1; idx >= 0; idx--) {
            Item tmp;
            if (!(tmp = (Item) items.elementAt(idx)).focusable) {
                current = tmp;
                break;
            }
        }

        // contentTop cancels out, so the target is 15 pixels above the chosen item's y.
        scrollTarget = current.y + contentTop - contentTop - 15;
    }

    public final boolean isItemFocused(Item item) {
        try {
            Item focused;
            // With focusIndex -1 elementAt throws, and the catch turns that into false.
            return (focused = (Item) items.elementAt(focusIndex)).equals(item);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean handleInput(boolean[] pressed, boolean[] held, int[] keyCode) {
        boolean handled = false;
        if (scrollY != scrollTarget) {
            // Spring step: force is four times the distance, velocity gathers it, the position
            // moves by velocity / 16, and the low 4 bits are kept as remainder.
            scrollForce = (scrollTarget - scrollY) << 2;
            scrollVelocity += scrollForce;
            scrollY += scrollVelocity >> 4;
            scrollVelocity &= 0xF;
        }

        // This overwrites the eased step, so scrollY always equals scrollTarget after this point.
        scrollY = scrollTarget;
        if (focusIndex != -1) {
            // A typed key code goes only to the focused item. It clears every pressed flag and
            // returns before items update.
            if (keyCode[0] > 0) {
                ((Item) items.elementAt(focusIndex)).handleKey(keyCode[0]);
                keyCode[0] = 0;
                for (int i = 0; i < pressed.length; i++) {
                    pressed[i] = false;
                }

                return false;
            }
            // Slots 0 to 20: held keys call onKeyPressed every frame, and pressed keys go through
            // handleKey first.
            for (int i = 0; i < 21; i++) {
                if (held[i]) {
                    ((Item) items.elementAt(focusIndex)).onKeyPressed(i);
                }
                if (pressed[i]) {
                    boolean goUp;
                    if ((goUp = ((Item) items.elementAt(focusIndex)).handleKey(i))) {
                        // Up moves focus back, wrapping from first to last and skipping items that
                        // are not focusable. The do-while stops only on a focusable item, so at
                        // least one is needed.
                        if (i == 12) {
                            Item next;
                            int next_idx = focusIndex;
                            do {
                                if (--next_idx == -1) {
                                    next_idx = items.size() - 1;
                                }
                            } while (!(next = (Item) items.elementAt(next_idx)).focusable);
                            focusIndex = next_idx;
                            scrollToFocus();
                            pressed[i] = false;
                        } else if (i == 13) {
                            Item next;
                            int next_idx = focusIndex;
                            do {
                                if (++next_idx == items.size()) {
                                    next_idx = 0;
                                }
                            } while (!(next = (Item) items.elementAt(next_idx)).focusable);
                            focusIndex = next_idx;
                            scrollToFocus();
                            pressed[i] = false;
                        } else if (i == 17) {
                            Action action = null;
                            if (defaultLeft != null) {
                                action = defaultLeft.action;
                            }
                            Item focused;
                            if (focusIndex != -1 && (focused = (Item) items.elementAt(focusIndex)).leftCommand != null) {
                                action = focused.leftCommand.action;
                            }
                            if (action != null) {
                                action.perform();
                            }
                            pressed[i] = false;
                        } else if (i == 18) {
                            Action action = null;
                            if (defaultMiddle != null) {
                                action = defaultMiddle.action;
                            }
                            Item focused;
                            if (focusIndex != -1 && (focused = (Item) items.elementAt(focusIndex)).middleCommand != null) {
                                action = focused.middleCommand.action;
                            }
                            if (action != null) {
                                action.perform();
                            }
                            pressed[i] = false;
                        } else if (i == 16) {
                            Action action = null;
                            if (defaultRight != null) {
                                action = defaultRight.action;
                            }
                            Item focused;
                            if (focusIndex != -1 && (focused = (Item) items.elementAt(focusIndex)).rightCommand != null) {
                                action = focused.rightCommand.action;
                            }
                            if (action != null) {
                                action.perform();
                            }
                            pressed[i] = false;
                        }
                        // Set for any key the item passes back, including codes with no case
                        // above.
                        handled = true;
                        continue;
                    }
                    // The item consumed the key, so the flag is cleared and this key counts as not
                    // handled.
                    pressed[i] = false;
                    handled = false;
                }
            }

        }
        int j = items.size();
        // Every item is updated, in reverse order, even when nothing has focus.
        while (--j >= 0) {
            Item curr;
            (curr = (Item) items.elementAt(j)).update();
        }
        return handled;
    }

    public void onPointerPressed(int x, int y) {
        Item hit;
        int idx = items.size();
        // Scans from the last-added item down, so later items win overlaps. Only draggable items
        // get the press, in item-local coordinates; bounds are exclusive on every side.
        do {
            if (--idx < 0) {
                if (!dragDisabled) {
                    // A miss records the drag origin unless dragging is turned off.
                    pointerX = x;
                    pointerY = y;
                }
                return;
            }
            hit = (Item) items.elementAt(idx);
        } while (x <= hit.x ||
                y + scrollY <= hit.y ||
                x >= hit.x + hit.width ||
                y + scrollY >= hit.y + hit.height ||
                !hit.draggable);
        hit.onPointerPressed(x - hit.x, (y + scrollY) - hit.y);
    }

    public void onPointerDragged(int x, int y) {
        Item hit;
        int idx = items.size();
        do {
            if (--idx < 0) {
                if (!dragDisabled &&
                        (abs(x - pointerX) > 1 || abs(y - pointerY) > 1)) {
                    dragStarted = true;
                    scrollTarget -= y - pointerY;
                    scrollY = scrollTarget;
                    pointerX = x;
                    pointerY = y;
                }
                return;
            }
            hit = (Item) items.elementAt(idx);
        } while (x <= hit.x ||
                y + scrollY <= hit.y ||
                x >= hit.x + hit.width ||
                y + scrollY >= hit.y + hit.height ||
                !hit.draggable);
        // A hit on a draggable item gets the drag in item-local coordinates instead of scrolling.
        hit.onPointerDragged(x - hit.x, (y + scrollY) - hit.y);
    }

    private static int abs(int n) {
        return n > 0 ? n : -n;
    }

    public void onPointerReleased(int x, int y) {
        if (dragStarted && !dragDisabled) {
            dragStarted = false;
            // Fling: the last movement is multiplied by 5, so a last step of +4 pixels lowers
            // scrollTarget by 20.
            scrollTarget -= (y - pointerY) * 5;
        }
        int idx = items.size();
        do {
            if (--idx < 0) {
                return;
            }
            Item hit;
            // Any item under the pointer gets the release, draggable or not, and only the
            // last-added hit is used.
            if (!((hit = (Item) items.elementAt(idx)).x < x &&
                    y + scrollY > hit.y &&
                    x < hit.x + hit.width &&
                    y + scrollY < hit.y + hit.height)) {
                continue;
            }
            hit.onPointerReleased((y + scrollY) - hit.y);
            return;
        } while (true);
    }

    public final void startScroll(int direction) {
        scrolling = true;
        if (direction == -1) {
            slideDistance = screenWidth;
            // Unary minus binds before the shift: width 240 gives distance 240 and velocity -60.
            slideVelocity = -screenWidth >> 2;
        } else {
            slideDistance = -screenWidth;
            slideVelocity = screenWidth >> 2;
        }
    }

    public static void paintTitleBar(Graphics g) {
        // The bar starts 3 pixels below screenHeight and is split into two halves, each filled in
        // its own colour.
        int barTop = screenHeight + 3;
        int halfHeight = barHeight >> 1;
        g.setColor(Theme.getSelectedTextColor());
        g.fillRect(0, barTop, screenWidth, halfHeight);
        g.setColor(Theme.getOutlineColor());
        g.fillRect(0, barTop + halfHeight, screenWidth, halfHeight + 1);
        g.setColor(Theme.getPressedColor());
        // The two one-pixel lines are drawn last so they sit over the top of the fill.
        g.fillRect(0, barTop, screenWidth, 1);
        g.setColor(Theme.getSurfaceColor());
        g.fillRect(0, barTop + 1, screenWidth, 1);
    }

    public final void wrapTitle(int width) {
        wrappedTitle = SmileyText.truncate(title, width);
    }

    public Item findItemByTag(int tag) {
        int idx = items.size();
        // Searches from the end, so the last-added item with the tag is returned; null if none has
        // it.
        do {
            if (--idx < 0) {
                break;
            }
            if (((Item) items.elementAt(idx)).tag == tag) {
                return (Item) items.elementAt(idx);
            }
        } while (true);
        return null;
    }
}
