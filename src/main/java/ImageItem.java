/*
 * Shows a non-focusable picture scaled to a fixed size, with optional cached icons drawn at signed
 * offsets from the item centre. Tapping it, or its select command through SaveImageAction, opens a
 * PhotoViewer with the raw bytes and a file name built from the current time. setSize must run
 * before setImage because scaling reads the size it stores. sanitizeFileName keeps the last 10
 * characters of a name and replaces each character listed in INVALID_FILE_CHARS with an
 * underscore.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends Item {

    public static final String[] INVALID_FILE_CHARS =
            {"/", "\\", "<", ">", "?", ":", "\"", "*", "|"};
    private Image image;
    /**
     * Target size for scaling, kept apart from the layout bounds that icon placement centres on.
     */
    private int width2;
    private int height2;
    public byte[] imageData;
    private int[] iconIds;

    public ImageItem() {
        iconIds = null;
        focusable = false;
        rightCommand = new ItemFactory(Strings.selectLabel(), new SaveImageAction(this));
    }

    public final void setSize(int width, int height) {
        width2 = width;
        height2 = height;
    }

    public final void setImage(Image src) {
        int destW = width2;
        int destH = height2;
        Image scaled = src;
        int srcW = src.getWidth();
        int srcH = scaled.getHeight();
        // When the sizes already match, the source image is kept as it is.
        if (srcW != destW || srcH != destH) {
            // Nearest-neighbour scaling, one pixel at a time through the clip
            Image tmp = Image.createImage(destW, destH);
            Graphics g = tmp.getGraphics();
            for (int row = 0; row < destH; row++) {
                for (int col = 0; col < destW; col++) {
                    g.setClip(col, row, 1, 1);
                    // The source is shifted so the wanted pixel falls in the 1x1 clip: for destW
                    // 100, srcW 200 and col 10, source pixel 20 is wanted, so the image is drawn
                    // at 10 - 20 = -10. Anchor 20 is TOP|LEFT.
                    g.drawImage(scaled, col - (col * srcW / destW),
                            row - (row * srcH / destH), 20);
                }
            }
            // Makes an immutable copy of the mutable buffer.
            scaled = Image.createImage(tmp);
        }

        image = scaled;
    }

    public final boolean handleKey(int keyCode) {
        return true;
    }

    public final void onPointerReleased(int y) {
        PhotoViewer viewer = new PhotoViewer();
        viewer.data = imageData;
        // The millisecond timestamp becomes the base of the file name.
        viewer.setImage(image, "", sanitizeFileName(Long.toString(System.currentTimeMillis()), 1) + ".png", true);
        viewer.bindSaveCommand(2);
        viewer.bindForwardCommand(1);
    }

    public static final String sanitizeFileName(String name, int level) {
        String result = name;
        // Only the last 10 characters are kept: a 13-digit timestamp loses its first 3 digits.
        if (result.length() > 10) {
            result = result.substring(result.length() - 10);
        }

        for (int i = 0; i < INVALID_FILE_CHARS.length; i++) {
            // indexOf searches again from the start after each replacement, until no copy of that
            // character is left.
            for (int idx = result.indexOf(INVALID_FILE_CHARS[i]); idx != -1;
                    idx = result.indexOf(INVALID_FILE_CHARS[i])) {
                result = result.substring(0, idx) + "_" + result.substring(idx + 1);
            }
        }
        return result;
    }

    public final void paint(Graphics g) {
        if (image != null) {
            g.drawImage(image, x, y, 0);
        }
        if (iconIds != null) {
            // Each entry packs an x offset (top byte), a y offset (next byte) and an icon id (low 16 bits)
            for (int i = 0; i < iconIds.length; i++) {
                // Arithmetic shifts keep the sign, so both offsets are bytes from -128 to 127:
                // 0x05FE0007 gives x 5, y -2 and icon 7.
                int centerX = iconIds[i] >> 24;
                int centerY = iconIds[i] << 8 >> 24;
                short iconIndex = (short) (iconIds[i] << 16 >> 16);
                Image icon = ImageCache.getImage(iconIndex);
                if (icon != null) {
                    g.drawImage(icon, x + (width >> 1) + centerX,
                            y + (height >> 1) + centerY, 0);
                }
            }
        }
    }

    public final void paintBorder(Graphics g) {
        // The base red rectangle is overdrawn with the edge colour, and the glow is added one
        // pixel outside it.
        super.paintBorder(g);
        g.setColor(Theme.getEdgeColor());
        g.drawRect(x, y, width, height);
        g.setColor(Theme.getGlowColor());
        g.drawRect(x - 1, y - 1, width + 2, height + 2);
    }

    public final void update() {
    }

    public final void setIconIds(int[] asInt) {
        iconIds = asInt;
    }
}
