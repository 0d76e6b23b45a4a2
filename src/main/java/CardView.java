/*
 * Keeps one card's code, position and flags and paints it, while static members hold the images
 * shared by every card. loadImages must run before any painting: it loads the rank, suit and
 * corner pictures, builds their upside-down copies and the shadow, and sets the offsets for the
 * bottom-right copies. paint draws the frame, then passes faceIndex and slot to drawCard and
 * drawBack, which pick the image set by suit. Static helpers turn card codes into ranks and test
 * whether two suits pair up, and drawGrid paints a 6x6 tile board from gridImage.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** 
 * One playing card: its code, rank and suit, its position and flags,
 * plus the card images shared by all cards.
 */
public final class CardView 
{
	// Width and height of each card on screen (in pixels)
    public static int cellWidth = 40;
    public static int cellHeight = 54;
    
    // Offsets of the rank and suit images from the card's top-left corner
	public static int labelOffsetX, labelOffsetY;
	public static int valueOffsetX, valueOffsetY;
	
	// Corner piece that is mirrored into the four quarters of the shadow image
	private static Image cornerImage;
	/**
	 * Built by loadImages as a 2x2 arrangement of the corner piece and drawn by drawShadow at a
	 * card's top-left point.
	 */
	private static Image shadow; 
	// Tile sheet used by drawGrid
	public static Image gridImage;

	/** Rank images used for suits other than 0 and 1 (g*.png). **/
	private static Image fruitpics[] = new Image[16];
	/** Rank images used for suits 0 and 1 (f*.png). **/
	private static Image face[] = new Image[16];
	/** Upside-down copies of fruitpics. **/
	private static Image fruitpics1[] = new Image[16];
	/** Upside-down copies of face. **/
	private static Image face1[] = new Image[16];
	/** Suit images (c4..c7.png). **/
	private static Image cb[] = new Image[4];
	/** Upside-down copies of cb. **/
	private static Image cb1[] = new Image[4];
	
	/** When set, the rank and suit are also drawn upside-down at the bottom-right corner. **/
	public boolean selected = false;
    public boolean flipped = false;
    public boolean locked = false;
    public boolean isBackVisible = false;
	public boolean visible = true;
    /** Card code: rank in the upper bits, suit in the lower two bits. **/
    public byte kind;
    /** Index of the rank image. **/
    public byte faceIndex;
    /** Index of the suit image (0..3). **/
    public byte slot;
    /** Current X and Y position of the card on screen. */
    public int posX, posY;
	// Offsets of the upside-down copies from the bottom-right corner
	private static int alpha,beta,gamma, delta;
	
	public final void setPosition(int newX, int newY)
	{
		posX = newX;
		posY = newY;
	}
	 
    /**
     * Copies each card's kind into a new array of the same length, filled from the last index
     * down; an empty input gives an empty array, and a null element throws NullPointerException.
     */
    public static byte [] extractKinds(CardView [] cards)
    {
    	byte [] result = new byte[cards.length];

    	for (int i=result.length; --i>=0;) {
    		result[i] = cards[i].kind;
    	}
    	return result;
    }
    
    /**
     * Drops the two suit bits from each code with an arithmetic shift, giving the rank, e.g. 26
     * (binary 11010) becomes 6; the input array is not changed.
     */
    public static byte[] shiftBytes(byte [] arr) {
    	byte [] ret = new byte[arr.length];
    	for(int i=ret.length; --i>=0;)
    		ret[i] = (byte)(arr[i]>>2);
    	return ret;
    }
    
    public static byte shiftByte(byte val) {
    	return (byte) (val >> 2);
    }
    
    /**
     * Returns the suit as x modulo 4, which for non-negative codes equals the low two bits.
     */
    public static int ret(int x) {
    	int round = 4;
    	return x%round;
    }
    
    /**
     * Suits match when their sum is 1 or 5, so only 0 with 1 and 2 with 3 match, in either order;
     * codes 8 and 13 give 0+1=1 and match, while 8 and 14 give 0+2=2 and do not.
     */
    public static boolean isMatchPair(int cu, int nx) {
    	int ny1 = 1;
    	int ny2 = 5;
    	if( ret(cu) +ret(nx) == ny1 || ret(cu) +ret(nx) == ny2 ) {
    		return true;
    	}
    	return false;
    }
    
    public static void loadImages() {
    	try {
    		// With the default 40x54 cell, drawCard puts its upside-down copy 28 right and 38 down
    		// from the label point, and drawBack puts its copy 28 right and 16 down from the suit
    		// point.
    		gamma = 12;
    		delta = 38;
    		alpha = 12;
    		beta = 16;

    		// Files are read only on the first call, but the rotated copies and the shadow below
    		// are rebuilt on every call. Rank slots 0 to 2 stay empty, so faceIndex must lie in
    		// 3..15.
    		if(cornerImage==null) {
        		cornerImage = Image.createImage("/card5.png");
        		cb[3] = Image.createImage("/c7.png");
        		cb[2] = Image.createImage("/c6.png");
        		cb[1] = Image.createImage("/c5.png");
        		cb[0] = Image.createImage("/c4.png");
        		face[3] = Image.createImage("/f0.png");
        		face[4] = Image.createImage("/f1.png");
        		face[5] = Image.createImage("/f2.png");
        		face[6] = Image.createImage("/f3.png");
        		face[7] = Image.createImage("/f4.png");
        		face[8] = Image.createImage("/f5.png");
        		face[9] = Image.createImage("/f6.png");
        		face[10] = Image.createImage("/f7.png");
        		face[11] = Image.createImage("/f8.png");
        		face[12] = Image.createImage("/f9.png");
        		face[13] = Image.createImage("/f10.png");
        		face[14] = Image.createImage("/f11.png");
        		face[15] = Image.createImage("/f12.png");
        		fruitpics[3] = Image.createImage("/g0.png");
        		fruitpics[4] = Image.createImage("/g1.png");
        		fruitpics[5] = Image.createImage("/g2.png");
        		fruitpics[6] = Image.createImage("/g3.png");
        		fruitpics[7] = Image.createImage("/g4.png");
        		fruitpics[8] = Image.createImage("/g5.png");
        		fruitpics[9] = Image.createImage("/g6.png");
        		fruitpics[10] = Image.createImage("/g7.png");
        		fruitpics[11] = Image.createImage("/g8.png");
        		fruitpics[12] = Image.createImage("/g9.png");
        		fruitpics[13] = Image.createImage("/g10.png");
        		fruitpics[14] = Image.createImage("/g11.png");
        		fruitpics[15] = Image.createImage("/g12.png");
    		}
    		
    		cb1[3] = mirror(cb[3]);
    		cb1[2] = mirror(cb[2]);
    		cb1[1] = mirror(cb[1]);
    		cb1[0] = mirror(cb[0]);

    		
    		face1[3] = mirror(face[3]);
    		face1[4] = mirror(face[4]);
    		face1[5] = mirror(face[5]);
    		face1[6] = mirror(face[6]);
    		face1[7] = mirror(face[7]);
    		face1[8] = mirror(face[8]);
    		face1[9] = mirror(face[9]);
    		face1[10] = mirror(face[10]);
    		face1[11] = mirror(face[11]);
    		face1[12] = mirror(face[12]);
    		face1[13] = mirror(face[13]);
    		face1[14] = mirror(face[14]);
    		face1[15] = mirror(face[15]);
    		
    		fruitpics1[3] = mirror(fruitpics[3]);
    		fruitpics1[4] = mirror(fruitpics[4]);
    		fruitpics1[5] = mirror(fruitpics[5]);
    		fruitpics1[6] = mirror(fruitpics[6]);
    		fruitpics1[7] = mirror(fruitpics[7]);
    		fruitpics1[8] = mirror(fruitpics[8]);
    		fruitpics1[9] = mirror(fruitpics[9]);
    		fruitpics1[10] = mirror(fruitpics[10]);
    		fruitpics1[11] = mirror(fruitpics[11]);
    		fruitpics1[12] = mirror(fruitpics[12]);
    		fruitpics1[13] = mirror(fruitpics[13]);
    		fruitpics1[14] = mirror(fruitpics[14]);
    		fruitpics1[15] = mirror(fruitpics[15]);
    		
    		// The shadow is twice the corner size each way, e.g. a 10x12 corner gives 20x24; the
    		// corner goes top-left unchanged, mirrored left-right at top-right, flipped
    		// top-to-bottom at bottom-left and rotated 180 degrees at bottom-right.
    		shadow = Image.createImage(cornerImage.getWidth()<<1,cornerImage.getHeight()<<1);
    		Graphics g = shadow.getGraphics();
    		int width = cornerImage.getWidth();
    		int height = cornerImage.getHeight();
    		g.drawImage(cornerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    		g.drawRegion(cornerImage, 0, 0, width, 
    					height, Sprite.TRANS_MIRROR, width, 0, Graphics.TOP | Graphics.LEFT);
    		g.drawRegion(cornerImage, 0, 0, width, 
    					height, Sprite.TRANS_MIRROR_ROT180, 0, height, Graphics.TOP | Graphics.LEFT);
    		g.drawRegion(cornerImage, 0, 0, width, 
    					height, Sprite.TRANS_ROT180, width, height, Graphics.TOP | Graphics.LEFT);
    		
    		
    	} catch(IOException ie) {
    		// An IOException ends loading at the failing file, so later images and the shadow stay
    		// unset; only the stack trace is printed.
    		ie.printStackTrace();
    	}
    }

    public final void paint(Graphics g) {
    	int px = posX;
    	int py = posY;
    	// The fill is one pixel narrower than cellWidth; the border lines stop two pixels short of
    	// each end, and the single pixels drawn below round off the corners.
    	g.setColor(0xFFFFEC);
    	g.fillRect(px, py, cellWidth-1, cellHeight);
    	g.setColor(0x836332);
    	g.drawLine(px+2, py, px+cellWidth-3, py);
    	g.drawLine(px, py+2, px, py+cellHeight-2);
    	g.fillRect(px+cellWidth-1, py+2, 1, cellHeight-3);
    	g.fillRect(px+2, py+cellHeight, cellWidth-4, 1);
    	// rounded corners
    	g.fillRect(px+1, py+1, 1, 1);
    	g.fillRect(px+cellWidth-2, py+1, 1, 1);
    	int bottom = py+cellHeight-1;
    	g.fillRect(px+1, bottom, 1, 1);
    	g.fillRect(px+cellWidth-2, bottom, 1, 1);
    	// Both helpers center their images on the given point (anchor 3 is HCENTER|VCENTER), and
    	// selected decides whether the upside-down copies are also drawn.
    	drawCard(g, faceIndex, slot, posX+labelOffsetX, posY+labelOffsetY, selected);
    	drawBack(g, slot, posX+valueOffsetX, posY+valueOffsetY, selected);
    }
    
	public final void paintAt(Graphics g) {
		drawShadow(g, posX, posY);
    }
	
    public static void drawShadow(Graphics g,int x, int y) {
    	g.drawImage(shadow,x, y, Graphics.TOP | Graphics.LEFT);
    }
	
    // Returns a copy of the image rotated by 180 degrees
    private static Image mirror(Image source) {
    	Image img = Image.createImage(source.getWidth(), source.getHeight());
    	Graphics g = img.getGraphics();
    	g.drawRegion(source, 0, 0, source.getWidth(), source.getHeight(), Sprite.TRANS_ROT180, 0, 0, Graphics.TOP | Graphics.LEFT);
 
    	return img;
    }
    
	public static void drawEmptySlot(Graphics g, int curX, int curY) {
    	g.setColor(0xFFFFEC);
    	// drawRect outlines one pixel beyond the fill, so the slot covers 43x55 pixels, a little
    	// larger than a 40-pixel card.
    	g.fillRect(curX, curY, 42, 54);
    	g.setColor(0x000000);
    	g.drawRect(curX, curY, 42, 54);
    }
    
    public static void drawPlaceholder(Graphics g, int x, int y, int fill) {
    	g.setColor(0xDD0055); 
 
    	// Gives a 2-pixel red-pink frame around a pale 38x50 interior.
    	g.fillRect(x, y, 42, 54);

    	g.setColor(0xFFECEC); 
    	g.fillRect(x+2, y+2, 38, 50);
    }
    
    public static void drawCard(Graphics g, int pos, int suit, int x, int y, boolean isRight) {
    	byte dynNr = 3;
    	// Suits 0 and 1 use the face set and every other suit uses fruitpics; pos indexes the
    	// chosen set, so it must lie in 3..15 where images were loaded.
    	if (suit != 0 && suit != 1) {
    		g.drawImage(fruitpics[pos], x, y, dynNr);
    		if (isRight) {
    			g.drawImage(fruitpics1[pos], cellWidth + x - alpha, cellHeight + y - beta, dynNr);
    		}
    		return;
    	}
    	g.drawImage(face[pos], x, y, dynNr);
        if (isRight) {
        	g.drawImage(face1[pos], cellWidth + x - alpha, cellHeight + y - beta, dynNr);
        }
    }
 
    
    public static void drawBack(Graphics g, int pos, int x, int y, boolean isRight) {
        byte dynNr = 3;
    	g.drawImage(cb[pos], x, y, dynNr);
        if (isRight) {
            g.drawImage(cb1[pos], cellWidth + x - gamma, cellHeight + y - delta, dynNr);
        }
    }

    public final void drawGrid(Graphics g, int x, int y, int [][] cells) {
    	// Each cell holds a tile number or -1 for empty, and cells needs at least 6 rows of 6
    	// entries; the tile number times 23 is that tile's X offset in gridImage.
    	int [][] fx = new int[6][6];

    	int cellSize = 8*3-1;
    	for(int j, i=6; --i>=0;) {
    		for(j=6; --j>=0;) {
    			if(cells[i][j]==-1)
    				fx[i][j] = -1;
    			else
    				fx[i][j] = cells[i][j] *cellSize;
    		}
    	}
    	
    	int iLinFld = 0;
    	int y0 = 0;
    	g.setColor(0,0,0);
		for(int i, j=0; j<6; j++) {
			i=0;
			for(; i<6; i++) {
				// Empty cells draw nothing but still advance the column offset, so later tiles
				// keep their columns; e.g. a 3 at row 1, column 2 is cut from gridImage at X 69
				// and drawn at x+46, y+23.
				if(fx[j][i]<0) {
					iLinFld += cellSize;
					continue;
				}
				g.drawRect(x + iLinFld, y +y0, cellSize, cellSize);
				// Transform 0 draws the tile unchanged and anchor 0 counts as TOP|LEFT.
				g.drawRegion(gridImage, fx[j][i], 0, cellSize, cellSize, 0, x + iLinFld, y+y0, 0);
				iLinFld += cellSize;
			}
			y0 += cellSize;
			iLinFld = 0;
    	}
    }
}
