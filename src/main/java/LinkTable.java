/*
 * Draws a grid of table cells from the shared static items array, and moves a selection cursor
 * over it with keys. The constructor works out the layout from the screen size and picks the
 * action behind the right command from the mode. items must be set before construction, since its
 * length fixes pageCount, the number of grid rows. The selection is kept as the cursor's pixel
 * centre (scrollX, scrollY), and getSelectedIndex and paint turn it back into an index. handleKey
 * moves the cursor and sets targetOffset, and update eases scrollOffset toward that target each
 * frame. paint shifts the drawing by scrollOffset when there are more grid rows than fit on
 * screen.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LinkTable extends Item
{
    private int gap;
    private int rowHeight;

    /** 50 */
    private int cellSize = 50;
    private int columns;
    private int rows;

    private int firstX, stepX;
    private int firstY, rowStep;
    private int scrollX, scrollY;
    private int selected;
    private byte mode;
    public static EntryRecord[] items;

    private static Image cellImage;
    private static Image playIcon;
    private int pageCount;
    private int currentIndex = 0;

    private String label = "";

    private int scrollOffset;
    private int targetOffset;
    private int acceleration;

    private int speed;

    private int scrollLimit;

    private int scrollBottom;
    private boolean horizontalScroll = true;
    private int totalItems;
    private int imageWidth;
    private int imageHeight;
    private int halfImageWidth;
    private int halfImageHeight;
    private String countText = "0";

    public LinkTable(byte tableMode)
    {
        // On a 240x320 screen this gives 3 columns and 3 rows, a gap of (240-150)/4 = 22, firstX
        // 47 and stepX 72. rowHeight is (320-40-150)/3 = 43, so rowStep is 50+43+8 = 101.
        this.columns = Screen.screenWidth / 80;
        this.rows = Screen.screenHeight / 90;
        this.gap = (Screen.screenWidth - this.columns * this.cellSize) / (this.columns + 1);
        this.firstX = this.gap + (this.cellSize >> 1);
        this.stepX = this.cellSize + this.gap;
        this.rowHeight = (Screen.screenHeight - 40 - this.rows * this.cellSize) / this.rows;
        this.firstY = 45;
        this.rowStep = this.cellSize + this.rowHeight + 8;
        this.scrollX = this.firstX;
        this.scrollY = this.firstY;
        this.mode = tableMode;
        try
        {
            playIcon = Image.createImage("/play.png");
            cellImage = Image.createImage("/bcthuong.png");
            this.imageWidth = cellImage.getWidth();
            this.imageHeight = cellImage.getHeight();
            this.halfImageWidth = this.imageWidth >> 1;
            this.halfImageHeight = this.imageHeight >> 1;
        }
        catch(IOException ignored)
        {
        }

        // Modes 1 to 5 each bind a different action to the right command; any other mode leaves
        // rightCommand as it was.
        if(this.mode == 1)
        {
            this.rightCommand = new ItemFactory(Strings.selectLabel(), new FirstModeAction(this));
        }
        else if(this.mode == 2)
        {
            this.rightCommand = new ItemFactory(Strings.selectLabel(), new SecondModeAction(this));
        }
        else if(this.mode == 3)
        {
            this.rightCommand = new ItemFactory(Strings.selectLabel(), new OpenLinkAction(this));
        }
        else if(this.mode == 4)
        {
            this.rightCommand = new ItemFactory(Strings.selectLabel(), new SendPageRequest(this));
        }
        else if(this.mode == 5)
        {
            this.rightCommand = new ItemFactory(Strings.selectLabel(), new ReportAction(this));
        }

        // This is the ceiling of items per column count, i.e. the number of grid rows; for example
        // 7 items in 3 columns give 3.
        if(items.length % this.columns == 0)
        {
            this.pageCount = items.length / this.columns;
        }
        else
        {
            this.pageCount = items.length / this.columns + 1;
        }

        // The margins used by handleKey to decide when a vertical move should retarget the scroll.
        this.scrollLimit = 3 * this.rowHeight;
        this.scrollBottom = Screen.screenHeight - this.scrollLimit;
    }

    public final void paint(Graphics graphics)
    {
        graphics.setFont(SmileyText.font);
        graphics.setColor(0);
        // The same condition guards the reverse translate at the end, so the Graphics origin is
        // left as it was found.
        if(this.pageCount > this.rows)
        {
            graphics.translate(0, -this.scrollOffset);
        }

        int boxX;
        int boxY;
        int boxWidth;
        int boxHeight;
        // The row is (scrollY-firstY)/rowStep and it is multiplied by columns, then the column is
        // added. With the layout above, a cursor at (119, 146) gives 3*101/101 + 72/72 = 4.
        this.currentIndex = this.selected = this.columns * (this.scrollY - this.firstY) / this.rowStep + (this.scrollX - this.firstX) / this.stepX;
        if(this.currentIndex < items.length)
        {
            // The highlight reaches 5 pixels beyond the image on each side, plus a font line above
            // and below for the number and amount labels.
            boxX = this.scrollX - this.halfImageWidth - 5;
            boxY = this.scrollY - this.halfImageHeight - SmileyText.fontHeight - 3;
            boxWidth = this.imageWidth + 10;
            boxHeight = this.imageHeight + (SmileyText.fontHeight << 1) + 4;
            graphics.setColor(Theme.getEdgeColor());
            Button.drawShadowBox(graphics, boxX, boxY, boxWidth, boxHeight);
            graphics.setColor(Theme.getSecondaryColor());
            graphics.fillRect(boxX, boxY, boxWidth, boxHeight);
        }

        graphics.getClipX();
        graphics.getClipY();
        graphics.getClipWidth();
        graphics.getClipHeight();
        this.totalItems = items.length;

        for(int index = 0; index < this.totalItems; ++index)
        {
            // Cells are laid out row-major; anchor 3 centres each image on its (x, y) point.
            int row = index / this.columns;
            int column = index % this.columns;
            int x = this.firstX + column * this.stepX;
            int y = this.firstY + row * this.rowStep;
            graphics.drawImage(cellImage, x, y, 3);
            if(items[index].level == 1 || items[index].enabled)
            {
                // The play icon goes 12 pixels above the cell centre when the entry's level is 1
                // or it is enabled.
                graphics.drawImage(playIcon, x, y - 12, 3);
            }

            int clipX = graphics.getClipX();
            int clipY = graphics.getClipY();
            int clipWidth = graphics.getClipWidth();
            int clipHeight = graphics.getClipHeight();
            // the strip image holds one 9 pixel high icon per type
            graphics.setClip(x - 3, y + 1, 8, 9);
            // The strip is shifted up by 9 pixels per type so that the chosen icon falls inside
            // the clip. The saved clip is restored right after.
            graphics.drawImage(SmileyText.vipImage, x - 3, y + 1 - 9 * items[index].type, 0);
            graphics.setClip(clipX, clipY, clipWidth, clipHeight);
            graphics.setColor(1);
            // The 1-based index is drawn above the image and the bet with a dollar sign below it,
            // both with anchor 17, top and horizontally centred.
            this.countText = (new StringBuffer()).append(items[index].bet).append("$").toString();
            this.label = (new StringBuffer()).append(index + 1).toString();
            graphics.drawString(this.label, x, y - this.halfImageHeight - SmileyText.fontHeight, 17);
            graphics.drawString(this.countText, x, y + this.halfImageHeight + 1, 17);
        }

        if(this.pageCount > this.rows)
        {
            graphics.translate(0, this.scrollOffset);
        }
    }

    public final boolean handleKey(int key)
    {
        // stays true when the key did not move the selection
        boolean unhandled = true;
        switch(key)
        {
            // Up and down wrap around between the first and last grid rows and always count as
            // handled.
            case 12:
                this.scrollY -= this.rowStep;
                if(this.scrollY < this.firstY)
                {
                    this.scrollY = this.firstY + (this.pageCount - 1) * this.rowStep;
                }

                this.horizontalScroll = false;
                unhandled = false;
                break;
            case 13:
                this.scrollY += this.rowStep;
                if(this.scrollY > this.firstY + (this.pageCount - 1) * this.rowStep)
                {
                    this.scrollY = this.firstY;
                }

                this.horizontalScroll = false;
                unhandled = false;
                break;
            // Left stops at the first column and returns true, so the caller can use the key
            // itself.
            case 14:
                this.scrollX -= this.stepX;
                if(this.scrollX < this.firstX)
                {
                    this.scrollX = this.firstX;
                    unhandled = true;
                }
                else
                {
                    unhandled = false;
                }

                this.horizontalScroll = true;
                break;
            case 15:
                // The right edge is checked against the screen width, not the column count. From
                // firstX 47 with step 72, the cursor goes 47, 119, 191; 263 is past 240, so the
                // cursor steps back.
                this.scrollX += this.stepX;
                if(this.scrollX > Screen.screenWidth)
                {
                    this.scrollX -= this.stepX;
                    unhandled = true;
                }
                else
                {
                    unhandled = false;
                }

                this.horizontalScroll = true;
        }

        // a move past the last table selects the last table
        if(this.getSelectedIndex() >= items.length && items.length > 0)
        {
            // For example, 7 items in 3 columns put index 6 at column 0, row 2.
            this.scrollX = this.firstX + (items.length - 1) % this.columns * this.stepX;
            this.scrollY = this.firstY + (items.length - 1) / this.columns * this.rowStep;
        }

        if(!this.horizontalScroll)
        {
            // When the cursor comes within scrollLimit of the top of the view, or below
            // scrollBottom, the target is set so the cursor sits 100 pixels above the screen
            // bottom. For example, on a 320 pixel screen scrollY 247 gives a target of 27.
            if(this.targetOffset > this.scrollY - this.scrollLimit)
            {
                this.targetOffset = this.scrollY - Screen.screenHeight + 100;
            }

            if(this.targetOffset < this.scrollY - this.scrollBottom)
            {
                this.targetOffset = this.scrollY - Screen.screenHeight + 100;
            }
        }

        return unhandled;
    }

    public final int getSelectedIndex()
    {
        // Uses the same formula as paint and stores the result in selected as well.
        this.selected = this.columns * (this.scrollY - this.firstY) / this.rowStep + (this.scrollX - this.firstX) / this.stepX;
        return this.selected;
    }

    public final void update()
    {
        // eases the scroll offset toward the target offset
        if(this.scrollOffset != this.targetOffset)
        {
            // The shift binds after the subtraction, so the pull is four times the remaining
            // distance. The offset moves speed/8 and only the low four bits of speed carry over.
            // Going from 0 toward 27, the offset runs 13, 21, 24, 27.
            this.acceleration = this.targetOffset - this.scrollOffset << 2;
            this.speed += this.acceleration;
            this.scrollOffset += this.speed >> 3;
            this.speed &= 15;
            // The target is clamped so the view stops where the last grid row ends.
            if(this.targetOffset > this.firstY + this.pageCount * this.rowStep - Screen.screenHeight)
            {
                this.targetOffset = this.firstY + this.pageCount * this.rowStep - Screen.screenHeight;
            }

            if(this.scrollOffset < 0)
            {
                this.scrollOffset = 0;
            }

        }
    }
}
