import javax.microedition.lcdui.Graphics;

/**
 * A colored disc piece on the board grid.
 * Each disc has a type (color), a position on the board grid,
 * and a bounce animation offset.
 */
public final class Disc {
    // disc-specific state: position on the 9×9 grid, color, animation bounce

    private byte type;
    private int color;
    private int radius;
    private int row;
    private int column;
    private int animOffset;
    private boolean animDone;

    /**
     * Types above 14 return before any field is set, so such a disc keeps index 0, color 0 and
     * radius 0.
     */
    public Disc(byte type, int index) {
        try {
            if (type > 14) {
                return;
            }
            this.type = type;
            byte kind = type;
            Disc self = this;
            // Types k and k + 7 share one color; type 0 and negative types match no branch and
            // keep color 0.
            if (kind != 1 && kind != 8) {
                if (kind != 2 && kind != 9) {
                    if (kind != 3 && kind != 10) {
                        if (kind != 4 && kind != 11) {
                            if (kind != 5 && kind != 12) {
                                if (kind != 6 && kind != 13) {
                                    if (kind == 7 || kind == 14) {
                                        self.color = 0;
                                    }
                                } else {
                                    self.color = 2836725;
                                }
                            } else {
                                self.color = 15740649;
                            }
                        } else {
                            self.color = 15982605;
                        }
                    } else {
                        self.color = 9704656;
                    }
                } else {
                    self.color = 16061749;
                }
            } else {
                self.color = 5559663;
            }
            // Row-major split of a 9-wide grid: index 40 gives row 4, column 4, and getIndex()
            // maps it back for 0 to 80.
            row = index / 9;
            this.column = index % 9;
            // Types 7 and up get the larger radius (8 against 4); negative types count as small.
            if (type < 7) {
                radius = 4;
            } else {
                radius = 8;
            }
            animOffset = 0;
            return;
        } catch (Exception ex) {
            Exception error = ex;
            ex.printStackTrace();
            return;
        }
    }

    /** Update the grid position from an index. */
    public final void setIndex(int index) {
        row = index / 9;
        column = index % 9;
    }

    public final byte getType() {
        return type;
    }

    /** Get the current index on the grid. */
    public final int getIndex() {
        return 9 * row + column;
    }

    /** Reset the bounce state; clears the offset when inactive. */
    public final void setActive(boolean active) {
        // Activating keeps the current offset, so the next animate() carries on from it.
        if (!active) {
            animOffset = 0;
        }
        animDone = false;
    }

    /** Draw the disc as a filled circle, with a border. */
    public final void paint(Graphics graphics) {
        graphics.setColor(color);
        // row sets the x position and column the y position; animOffset moves the disc only
        // vertically.
        graphics.fillArc(SudokuBoard.marginX + SudokuBoard.cellSize * row + SudokuBoard.cellSize / 2 - radius,
                         SudokuBoard.marginY + SudokuBoard.cellSize * column + SudokuBoard.cellSize / 2 - radius + animOffset,
                         2 * radius, 2 * radius, 0, 360);

        graphics.setColor(0);
        graphics.drawArc(SudokuBoard.marginX + SudokuBoard.cellSize * row + SudokuBoard.cellSize / 2 - radius,
                         SudokuBoard.marginY + SudokuBoard.cellSize * column + SudokuBoard.cellSize / 2 - radius + animOffset,
                         2 * radius, 2 * radius, 0, 360);
    }

    /** Advance the bounce animation (offset up to 4 pixels and back). */
    protected final void animate() {
        // One cycle over nine calls gives offsets 1, 2, 3, 4, 3, 2, 1, 0, 0, then repeats;
        // animDone marks the falling half.
        if (((animOffset < 4 ? 1 : 0) & (animDone ? 0 : 1)) != 0) {
            animOffset++;
        } else {
            animDone = true;
        }
        if (animDone) {
            if (animOffset > 0) {
                animOffset--;
                return;
            }
            animDone = false;
        }
    }
}
