/*
 * Models one seat at a game table: the player's name, balance and avatar, up to three vectors of
 * cards, and the screen coordinates where each is drawn. The constructor, setLayout or setAnchor
 * fixes the avatar and text positions, and setSide fixes the card-panel positions. The draw
 * methods only read these fields, so placement must be set before drawing. Countdown and note
 * timers turn System.currentTimeMillis into whole seconds left and must be polled (update,
 * updateNote) before painting. The static helpers self and place map the seat list to screen
 * places relative to the local player.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BoardSlot extends Item {
	public String label = "";

	public String name;

	public long amount;

	public int imageId;

	private boolean isOwner;

	/**
	 * One eighth of the screen width after a 30-pixel margin; setLayout puts anchors on multiples
	 * of it. For example, a 240-wide screen gives (240-30)>>3 = 26.
	 */
	private static int cellWidth = (Screen.screenWidth - 30) >> 3;

	/**
	 * One quarter of the height left after the margin and both bars. For example, 320 high with
	 * bars of 20 and 30 gives (320-30-20-30)>>2 = 60.
	 */
	private static int cellHeight = (Screen.screenHeight - 30 - Screen.barHeight - App.topBarHeight) >> 2;

	/**
	 * offsetX and offsetY center a 138-pixel square, lifted 20 pixels, and are the origin drawGrid
	 * uses.
	 */
	public static int offsetX = (Screen.screenWidth - 138) / 2;

	public static int offsetY = (Screen.screenHeight - 138) / 2 - 20;

	/**
	 * Icon position read only by paint; set by the constructor from the seat index.
	 */
	public int posX, posY;

	/**
	 * Avatar position used by drawHeader, drawLabel, drawText and drawNote; textX and textY place
	 * the name and amount.
	 */
	private int anchorX, anchorY;

	private int textX, textY;

	public boolean hintVisible = false;

	public boolean ready = false;

	public boolean locked, selected, expanded;

	public boolean highlighted;

	// types 2, 3 and 5: the seat's game is over; its action was sent; the seat's answer to the end of a game
	public boolean finished, requested;

	public String token;

	public String message = null;

	/**
	 * Shown only for the seat whose name matches ListScreen.turnName; drawWithCountdown recomputes
	 * it, and it stops showing once it is no longer positive.
	 */
	public long secondsLeft;

	public byte messageStart;

	public byte kind;

	public byte[] cardBytes;

	private boolean closed = false;

	/**
	 * Each vector holds CardView entries. mainCards is the seat's hand; leftCards and rightCards
	 * are extra rows that only drawWithCountdown draws.
	 */
	public Vector mainCards, leftCards, rightCards;

	public long startedAt;

	private long elapsed;

	/**
	 * Seat index: setAnchor and setSide handle 0 to 3, and paint treats 1 and 3 as the side seats.
	 */
	public byte position;

	/**
	 * Origin of the mainCards row; leftX/leftY and rightX/rightY are the origins of the other two
	 * rows.
	 */
	public int panelX = 0, panelY = 0;

	private int leftX = 0, leftY = 0;

	private int rightX = 0, rightY = 0;

	/**
	 * Set by setLayout or setAnchor; until then drawAll, drawWithCountdown and drawCompact return
	 * without drawing.
	 */
	private boolean visible = false;

	/**
	 * Row direction code in the drawCardRow style; setSide stores 1 to 4 for seats 0 to 3.
	 */
	public int layout = 1;

	private boolean dirty;

	static {
		new BoardSlot();
	}

	/**
	 * Leaves name null, so paint draws nothing until a name is assigned.
	 */
	public BoardSlot() {
		dirty = false;
		locked = false;
		expanded = false;
		selected = false;
		closed = false;
		mainCards = new Vector();
		leftCards = new Vector();
		rightCards = new Vector();
	}

	/**
	 * Clears cardList and adds one CardView per byte, keeping the array in cardBytes. Each byte
	 * encodes face = b/4 and slot = b%4; for example, 29 gives face 7 and slot 1.
	 */
	public final void loadCards(byte[] bytes, Vector cardList) {
		cardBytes = bytes;
		cardList.removeAllElements();
		for (int idx = 0; idx < cardBytes.length; idx++) {
			CardView cardObj = new CardView();
			cardObj.kind = bytes[idx];
			cardObj.faceIndex = (byte) (bytes[idx] / 4);
			cardObj.slot = (byte) (bytes[idx] % 4);
			cardObj.visible = true;
			cardList.addElement(cardObj);
		}
	}

	/**
	 * Matches by card code (kind), not by object, so a different CardView with the same code
	 * works. Only the first match is removed, and no match leaves the list unchanged.
	 */
	public static void removeCard(Vector cardList, CardView card) {
		for (byte idx = 0; idx < cardList.size(); idx++) {
			CardView entry = (CardView) cardList.elementAt(idx);
			if (entry.kind == card.kind) {
				cardList.removeElement(entry);
				return;
			}
		}
	}

	private Image icon;

	private boolean focused = false;

	private String title;

	private String hintText = "";

	/**
	 * MIDP constants give the system face, bold, medium size; paint uses it for countdown digits.
	 */
	private static Font labelFont = Font.getFont(0, 1, 0);

	// anchor used when drawing the avatar icon in paint()
	private int imageAnchor;

	/**
	 * Names longer than six characters are cut: "abcdefgh" becomes "abcdef...".
	 */
	private String shortName() {
		if (name.length() > 6)
			return name.substring(0, 6) + "...";
		return name;
	}

	/**
	 * A null name is stored as "", and imageId -1 selects the default status icon. Even seats sit
	 * at the horizontal center less 10, with seat 0 at the bottom and seat 2 at the top. Odd seats
	 * sit at mid height, seat 1 at the right edge leaving room for a "100000 huni" text, and seat
	 * 3 at x 10.
	 */
	public BoardSlot(String name, long amount, int slotIndex, int imageId, boolean isOwner) {
		closed = false;
		this.isOwner = isOwner;
		if (name == null)
			this.name = "";
		else
			this.name = name;
		this.imageId = imageId;
		this.amount = amount;
		this.position = (byte) slotIndex;
		if (this.imageId == -1)
			icon = ChatListView.statusIcons[5];
		// The text block is the larger of 32 pixels and two font lines; a 14-pixel font gives
		// max(32, 28) = 32.
		int textHeight = (32 > (SmileyText.fontHeight << 1)) ? 32 : SmileyText.fontHeight << 1;
		int availHeight = Screen.screenHeight - App.topBarHeight - 40 - textHeight - 5;
		// Anchor 6 is VCENTER|LEFT, so the top and bottom seats center their icon vertically on
		// posY.
		if (slotIndex % 2 == 0) {
			posX = (Screen.screenWidth >> 1) - 10;
			imageAnchor = 6;
			if (slotIndex == 0)
				posY = availHeight;
			else
				posY = SmileyText.fontHeight;
		} else {
			// Anchor 20 is TOP|LEFT, so side-seat icons hang below posY.
			posY = availHeight >> 1;
			imageAnchor = 20;
			if (slotIndex == 1)
				posX = Screen.screenWidth - SmileyText.textWidth("100000 huni");
			else
				posX = 10;
		}
		title = shortName();
	}

	/**
	 * Six seat styles on the 8 by 4 grid of cellWidth and cellHeight. In grid columns and rows,
	 * style 0 sits at (4,4), 1 at (7,3), 2 at (7,1), 4 at (1,1) and 5 at (1,3), and style 3 at
	 * column 4 near the top. The card panel starts one card up and left of the anchor, shifted 20
	 * right; only style 3 puts it below the anchor. Any other value changes no position but still
	 * makes the seat visible.
	 */
	public final void setLayout(byte style) {
		visible = true;
		switch (style) {
			case 0:
				anchorX = cellWidth << 2;
				anchorY = cellHeight << 2;
				textX = anchorX + 30;
				textY = anchorY + 30 - (SmileyText.fontHeight << 1);
				panelX = anchorX - CardView.cellWidth + 20;
				panelY = anchorY - CardView.cellHeight;
				break;
			case 1:
				anchorX = cellWidth * 7;
				anchorY = cellHeight * 3;
				textX = anchorX;
				textY = anchorY + 30;
				panelX = anchorX - CardView.cellWidth + 20;
				panelY = anchorY - CardView.cellHeight;
				break;
			case 2:
				anchorX = cellWidth * 7;
				anchorY = cellHeight;
				textX = anchorX;
				textY = anchorY + 30;
				panelX = anchorX - CardView.cellWidth + 20;
				panelY = anchorY - CardView.cellHeight;
				break;
			case 3:
				anchorX = cellWidth << 2;
				anchorY = 0 - App.topBarHeight + SmileyText.fontHeight;
				textX = anchorX + 30;
				textY = anchorY;
				panelX = anchorX - CardView.cellWidth + 20;
				panelY = anchorY + CardView.cellHeight - 20;
				break;
			case 4:
				anchorX = cellWidth;
				anchorY = cellHeight;
				textX = anchorX;
				textY = anchorY + 30;
				panelX = anchorX - CardView.cellWidth + 20;
				panelY = anchorY - CardView.cellHeight;
				break;
			case 5:
				anchorX = cellWidth;
				anchorY = cellHeight * 3;
				textX = anchorX;
				textY = anchorY + 30;
				panelX = anchorX - CardView.cellWidth + 20;
				panelY = anchorY - CardView.cellHeight;
				break;
		}
	}

	/**
	 * Seats 0 to 3 are bottom, right, top and left. Seat 0 puts its text 30 pixels right of the
	 * icon; the others put it 30 pixels below.
	 */
	public final void setAnchor(byte slotIndex) {
		visible = true;
		position = slotIndex;
		switch (position) {
			case 0:
				anchorX = Screen.screenWidth / 2 - 20;
				anchorY = Screen.screenHeight - 50 - Screen.barHeight - App.topBarHeight;
				textX = anchorX + 30;
				textY = anchorY;
				break;
			case 1:
				anchorX = Screen.screenWidth - 50;
				anchorY = Screen.screenHeight / 2 - 20 - Screen.barHeight - App.topBarHeight;
				textX = anchorX;
				textY = anchorY + 30;
				break;
			case 2:
				anchorX = Screen.screenWidth / 2 - 20;
				anchorY = 0;
				textX = anchorX;
				textY = anchorY + 30;
				break;
			case 3:
				anchorX = 20;
				anchorY = Screen.screenHeight / 2 - 20 - Screen.barHeight - App.topBarHeight;
				textX = anchorX;
				textY = anchorY + 30;
				break;
		}
	}

	/**
	 * Seat 2 derives panelY from anchorY, so setAnchor must run first. Horizontal seats 0 and 2
	 * set only leftY and rightY; vertical seats 1 and 3 set only leftX and rightX. The other
	 * coordinate keeps its previous value, which starts at 0.
	 */
	public final void setSide(byte slotIndex) {
		position = slotIndex;
		switch (position) {
			case 0:
				panelX = (Screen.screenWidth - 160) / 2;
				panelY = Screen.screenHeight - 30 - Screen.barHeight - App.topBarHeight;
				leftY = panelY - 40;
				rightY = panelY - 20;
				layout = 1;
				break;
			case 1:
				panelX = Screen.screenWidth - 20;
				panelY = (Screen.screenHeight - 214) / 2 - Screen.barHeight - App.topBarHeight;
				leftX = panelX - 40;
				rightX = panelX - 20;
				layout = 2;
				break;
			case 2:
				panelX = Screen.screenWidth - (Screen.screenWidth - 160) / 2 - CardView.cellWidth;
				panelY = anchorY - 5 - Screen.barHeight - App.topBarHeight;
				leftY = panelY + 40;
				rightY = panelY + 20;
				layout = 3;
				break;
			case 3:
				panelX = -20;
				panelY = Screen.screenHeight - (Screen.screenHeight - 214) / 2 - CardView.cellHeight - Screen.barHeight - App.topBarHeight;
				leftX = panelX + 40;
				rightX = panelX + 20;
				layout = 4;
				break;
		}
	}

	/**
	 * Other seats show their main cards only when expanded; seat 0 always shows them. The row is
	 * always drawn horizontally rightward and unstacked.
	 */
	public final void drawAll(Graphics g) {
		if (!visible)
			return;
		drawHeader(g);
		drawLabel(g);
		if (expanded || position == 0)
			drawCardRow(g, mainCards, 1, panelX, panelY, false);
		drawAmount(g);
	}

	/**
	 * Draws the seat, then re-centers the rows for the arrangement and draws them. Horizontal rows
	 * span (n-1)*15+40 pixels and vertical rows (n-1)*20+40. Arrangements 2 and 3 measure from the
	 * far edge less one card, which matches the reversed direction drawCardRow uses for layouts 3
	 * and 4.
	 */
	public final void drawWithCountdown(Graphics g, int flag, byte arrangement) {
		if (!visible)
			return;
		if (!ListScreen.hidden)
			drawLabel(g);
		// secondsLeft = remainingSeconds minus whole seconds since startedAt. For example, 30
		// remaining, started at second 1000 and now 1012 gives 18.
		if (name.equals(ListScreen.turnName) && ListScreen.running && secondsLeft > 0) {
			elapsed = System.currentTimeMillis() / 1000 - startedAt;
			secondsLeft = ListScreen.remainingSeconds - elapsed;
			drawNote(g, arrangement, String.valueOf(secondsLeft), 0);
		}
		drawHeader(g);
		drawAmount(g);
		switch (arrangement) {
			case 0:
				// For example, 5 cards on a 240-wide screen give (240 - (4*15+40))/2 = 70.
				panelX = (Screen.screenWidth - ((mainCards.size() - 1) * 15 + 40)) / 2;
				if (leftCards.size() > 0)
					leftX = (Screen.screenWidth - ((leftCards.size() - 1) * 15 + 40)) / 2;
				if (rightCards.size() > 0)
					rightX = (Screen.screenWidth - ((rightCards.size() - 1) * 15 + 40)) / 2;
				break;
			case 1:
				panelY = (Screen.screenHeight - ((mainCards.size() - 1) * 20 + 40)) / 2 - Screen.barHeight - App.topBarHeight;
				if (leftCards.size() > 0)
					leftY = (Screen.screenHeight - ((leftCards.size() - 1) * 20 + 40)) / 2 - Screen.barHeight - App.topBarHeight;
				if (rightCards.size() > 0)
					rightY = (Screen.screenHeight - ((rightCards.size() - 1) * 20 + 40)) / 2 - Screen.barHeight - App.topBarHeight;
				break;
			case 2:
				panelX = Screen.screenWidth - (Screen.screenWidth - ((mainCards.size() - 1) * 15 + 40)) / 2 - CardView.cellWidth;
				if (leftCards.size() > 0)
					leftX = Screen.screenWidth - (Screen.screenWidth - ((leftCards.size() - 1) * 15 + 40)) / 2 - CardView.cellWidth;
				if (rightCards.size() > 0)
					rightX = Screen.screenWidth - (Screen.screenWidth - ((rightCards.size() - 1) * 15 + 40)) / 2 - CardView.cellWidth;
				break;
			case 3:
				panelY = Screen.screenHeight - (Screen.screenHeight - ((mainCards.size() - 1) * 20 + 40)) / 2 - CardView.cellHeight - Screen.barHeight - App.topBarHeight;
				if (leftCards.size() > 0)
					leftY = Screen.screenHeight - (Screen.screenHeight - ((leftCards.size() - 1) * 20 + 40)) / 2 - CardView.cellHeight - Screen.barHeight - App.topBarHeight;
				if (rightCards.size() > 0)
					rightY = Screen.screenHeight - (Screen.screenHeight - ((rightCards.size() - 1) * 20 + 40)) / 2 - CardView.cellHeight - Screen.barHeight - App.topBarHeight;
				break;
		}
		// Left and right rows are drawn before the main row, so the main row paints on top; only
		// the main row is stacked.
		if (leftCards.size() > 0)
			drawCardRow(g, leftCards, flag, leftX, leftY, false);
		if (rightCards.size() > 0)
			drawCardRow(g, rightCards, flag, rightX, rightY, false);
		if (mainCards.size() > 0)
			drawCardRow(g, mainCards, flag, panelX, panelY, true);
		// The message is shown while fewer than 3 seconds have passed since messageStart, then
		// cleared so later frames skip it.
		if (message != null) {
			if (3 - (byte) (System.currentTimeMillis() / 1000 - messageStart) > 0)
				drawNote(g, arrangement, message, 1);
			else
				message = null;
		}
	}

	public final void drawCompact(Graphics g) {
		if (!visible)
			return;
		drawHeader(g);
		drawAmount(g);
		if (!ClockState.hidden)
			drawLabel(g);
	}

	private void drawAmount(Graphics g) {
		g.drawString(String.valueOf(amount), textX, textY + SmileyText.fontHeight, 0);
	}

	/**
	 * Layouts 1 and 3 step 15 pixels horizontally, and 2 and 4 step 20 pixels vertically; 3 and 4
	 * run in reverse. For example, index 2 in layout 3 lands at x-30. Each card gets a frame (a
	 * placeholder if invisible), its face at +8,+8 and its slot mark at +8,+18. Stacking,
	 * horizontal only, lifts flipped cards 10 pixels and drops back-visible cards 10. Any other
	 * layout draws nothing.
	 */
	private static void drawCardRow(Graphics g, Vector cardList, int layout, int x, int y, boolean stacked) {
		if (layout == 1 || layout == 3) {
			int dir = 1;
			if (layout == 3)
				dir = -1;
			for (byte idx = 0; idx < cardList.size(); idx++) {
				CardView entry = (CardView) cardList.elementAt(idx);
				int offset = 0;
				if (stacked) {
					if (entry.flipped) offset = -10; else if (entry.isBackVisible) offset = 10;
				}
				if (!entry.visible)
					CardView.drawPlaceholder(g, x + idx * dir * 15, y + offset, 14483541);
				else
					CardView.drawEmptySlot(g, x + idx * dir * 15, y + offset);
				CardView.drawCard(g, entry.faceIndex, entry.slot, x + 8 + idx * dir * 15, y + 8 + offset, true);
				CardView.drawBack(g, entry.slot, x + 8 + idx * dir * 15, y + 18 + offset, true);
			}
		} else if (layout == 2 || layout == 4) {
			int dir = 1;
			if (layout == 4)
				dir = -1;
			for (byte idx = 0; idx < cardList.size(); idx++) {
				CardView entry = (CardView) cardList.elementAt(idx);
				if (!entry.visible)
					CardView.drawPlaceholder(g, x, y + idx * dir * 20, 14483541);
				else
					CardView.drawEmptySlot(g, x, y + idx * dir * 20);
				CardView.drawCard(g, entry.faceIndex, entry.slot, x + 8, y + 8 + idx * dir * 20, true);
				CardView.drawBack(g, entry.slot, x + 8, y + 18 + idx * dir * 20, true);
			}
		}
	}

	/**
	 * Offset 0 is used for the countdown and 1 for the message, which moves the message 20 (or 40)
	 * pixels so both can appear at once. An unknown dir draws nothing.
	 */
	private void drawNote(Graphics g, byte dir, String text, int offset) {
		g.setColor(0);
		switch (dir) {
			case 0:
				g.drawString(text, anchorX - offset * 20, anchorY - SmileyText.fontHeight - 30 - offset * 20, 0);
				break;
			case 1:
				g.drawString(text, anchorX - 30 - offset * 40, anchorY - SmileyText.fontHeight + 20 + offset * 20, 0);
				break;
			case 2:
				g.drawString(text, anchorX - offset * 20, anchorY - SmileyText.fontHeight + 80 + offset * 20, 0);
				break;
			case 3:
				g.drawString(text, anchorX + 60, anchorY - SmileyText.fontHeight + 20 + offset * 20, 0);
				break;
		}
	}

	/**
	 * Moves one card a step and wraps. After removal the size is n-1, so index size() means the
	 * end. For example, with 4 cards, moving index 3 down gives 4 > 3, so the card goes to 0;
	 * moving index 0 up puts it last.
	 */
	public final void moveCard(int fromIdx, boolean up) {
		CardView card = (CardView) mainCards.elementAt(fromIdx);
		mainCards.removeElementAt(fromIdx);
		if (up) {
			fromIdx--;
			if (fromIdx < 0) fromIdx = mainCards.size();
		} else {
			fromIdx++;
			if (fromIdx > mainCards.size()) fromIdx = 0;
		}
		mainCards.insertElementAt(card, fromIdx);
	}

	/**
	 * The owner label applies only when kind is 0 and the name matches the chat owner; otherwise
	 * the ready mark shows if hintVisible is set.
	 */
	private void drawLabel(Graphics g) {
		if (kind == 0 && name.equals(ChatActivity.instance.ownerName)) {
			g.drawString(Strings.getOwnerLabel(), anchorX, anchorY - SmileyText.fontHeight, 0);
		} else if (hintVisible) {
			g.drawString(Strings.readyMarkText(), anchorX, anchorY - SmileyText.fontHeight, 0);
		}
	}

	public final void drawText(Graphics g, String text) {
		g.drawString(text, anchorX, anchorY - SmileyText.fontHeight, 0);
	}

	/**
	 * The icon is looked up on every draw rather than cached; imageId -1 falls back to the default
	 * icon.
	 */
	private void drawHeader(Graphics g) {
		Image image = (imageId == -1) ? ChatListView.statusIcons[5] : ImageCache.getImage(imageId);
		g.drawImage(image, anchorX, anchorY, 0);
		g.drawString(shortName(), textX, textY, 0);
	}

	/**
	 * Fresh vectors replace the old ones, so any outside reference to an old vector keeps its
	 * cards. Visibility, positions, name and amount are kept.
	 */
	public final void reset() {
		dirty = false;
		selected = false;
		hintVisible = false;
		locked = false;
		expanded = false;
		mainCards = new Vector();
		leftCards = new Vector();
		rightCards = new Vector();
	}

	public final void setActive(boolean val) {
		focused = val;
	}

	// the local player's seat among the seats of a table view, or null
	static BoardSlot self(Vector slots) {
		// The first seat whose name equals the login name; names are compared with equals.
		for (int i = 0; i < slots.size(); i++) {
			BoardSlot slot = (BoardSlot) slots.elementAt(i);
			if (slot.name.equals(ChatActivity.loginName)) {
				return slot;
			}
		}
		return null;
	}

	// the place of seat i around a table of that many places, the local player's at 0
	static byte place(Vector slots, int i, int places) {
		// Rotates indexes so the local player maps to 0, then scales them to the number of places.
		// For example, 3 seats, self at 1 and 4 places: i=0 gives (0-1+3)%3 = 2, and 2*4/3 = 2.
		// When self is absent, indexOf returns -1. slots must not be empty, since count is the
		// divisor.
		int count = slots.size();
		return (byte) ((i - slots.indexOf(self(slots)) + count) % count * places / count);
	}

	public final byte getPosition() {
		return position;
	}

	public final int getImageId() {
		return imageId;
	}

	/**
	 * Draws the seat using the constructor's posX, posY and imageAnchor, and returns early once
	 * closed or while name is null.
	 */
	public final void paint(Graphics g) {
		if (name == null || closed)
			return;
		if (imageId != -1)
			icon = ImageCache.getImage(imageId);
		// icon comes from ImageCache here or, for imageId -1, from the constructor.
		int iconW = icon.getWidth();
		int iconH = icon.getHeight();
		g.drawImage(icon, posX, posY, imageAnchor);
		g.setColor(1);
		g.setFont(SmileyText.font);
		// Anchor 36 is BOTTOM|LEFT.
		g.drawString(Strings.getBalanceLabel() + ": " + ChatActivity.instance.myBalance + " huni", 5, 2, 36);
		// While the app is ready, the label tracks owner or ready state. Otherwise it clears only
		// when this seat is not ready; if the seat is ready, the previous label stays.
		if (ChatActivity.instance.ready) {
			if (isOwner)
				label = Strings.getOwnerLabel();
			else if (hintVisible)
				label = Strings.readyMarkText();
			else
				label = "";
		} else if (!ready) {
			label = "";
		}
		// Side seats center the label above the icon (33 = BOTTOM|HCENTER). Top and bottom seats
		// right-align it left of the icon (40 = BOTTOM|RIGHT).
		g.setColor(255, 0, 0);
		if (position == 1 || position == 3)
			g.drawString(label, posX + (iconW >> 1), posY - 1, 33);
		else
			g.drawString(label, posX - 4, posY + (SmileyText.fontHeight >> 1), 40);
		g.setColor(0);
		if (focused) {
			if (position == 1 || position == 3)
				g.drawImage(CaroGameScreen.stoneImages[0], posX + (iconW >> 1), posY - 2, 33);
			else
				g.drawImage(CaroGameScreen.stoneImages[0], posX - 9 - 2, posY, 0);
		}
		// Side seats put the name and amount under the icon; the others put them to its right.
		if (position == 1 || position == 3) {
			g.drawString(title, posX, posY + iconH, 0);
			g.drawString(amount + " huni", posX, posY + iconH + SmileyText.fontHeight, 0);
		} else {
			g.drawString(title, posX + 7 + iconW, posY - 7, 0);
			g.drawString(amount + " huni", posX + 7 + iconW, posY + 7, 0);
		}
		// Digits replace the label spot. Seat 0 also sets the app subtitle to the your-turn text,
		// and the others clear it.
		if (countingDown) {
			if (remaining < 0)
				return;
			g.setFont(labelFont);
			if (position == 1 || position == 3) {
				ChatActivity.instance.subtitle = "";
				g.drawString(remaining + "", posX + (iconW >> 1), posY - 1, 33);
			} else if (position == 2) {
				ChatActivity.instance.subtitle = "";
				g.drawString(remaining + "", posX - 4, posY + (SmileyText.fontHeight >> 1), 40);
			} else {
				ChatActivity.instance.subtitle = Strings.yourTurnText();
				g.drawString(remaining + "", posX - 4, posY + (SmileyText.fontHeight >> 1), 40);
			}
		}
	}

	/**
	 * closed is never reset in this class, so paint stays blank afterwards.
	 */
	public final void close(boolean val) {
		closed = true;
	}

	public final void clearHint(boolean val) {
		hintVisible = false;
		hinted = false;
	}

	private boolean hinted = false;

	boolean countingDown = false;

	private long timeoutSeconds;

	private int remaining;

	private long countStart;

	/**
	 * The timeout is always 30 seconds from now; update derives remaining from it.
	 */
	public final void startCountdown(int interval) {
		countingDown = true;
		timeoutSeconds = 30;
		countStart = System.currentTimeMillis();
	}

	public final boolean handleKey(int keyCode) {
		return true;
	}

	/**
	 * remaining = 30 minus whole seconds elapsed, so 12.7 s gives 17. Counting stops only if a
	 * call lands in the second where remaining is exactly 0. If calls come later, remaining turns
	 * negative, countingDown stays true and paint draws no digits.
	 */
	public final void update() {
		if (countingDown) {
			long now = System.currentTimeMillis();
			int elapsed = (int)((now - countStart) / 1000);
			remaining = (int) (timeoutSeconds - elapsed);
			if (remaining == 0)
				countingDown = false;
		}
	}

	/**
	 * grid must be assigned before this is called; it is drawn at offsetX and offsetY.
	 */
	public final void drawGrid(Graphics g) {
		CardView cell = new CardView();
		cell.drawGrid(g, offsetX, offsetY, grid);
	}

	public int[][] grid;

	/**
	 * 0 gives red and 1 gives green; any other value keeps the current color. Draws nested 24- and
	 * 22-pixel squares, then restores black.
	 */
	public static void drawFrame(Graphics g, int x, int y, int red) {
		if (red == 0)
			g.setColor(255, 0, 0);
		else if (red == 1)
			g.setColor(0, 255, 0);
		g.drawRect(x, y, 23, 23);
		g.drawRect(x + 1, y + 1, 21, 21);
		g.setColor(0, 0, 0);
	}

	private long noteDelay;

	private boolean showingNote = false;

	private String noteText = "";

	private long noteStart;

	/**
	 * Zero seconds hides the note at once.
	 */
	public final void showNote(int seconds) {
		if (seconds != 0) {
			showingNote = true;
			noteDelay = seconds;
			noteStart = System.currentTimeMillis();
		} else
			showingNote = false;
	}

	/**
	 * Even screenDir puts the note right of the name at y = screenDir*fontHeight/2, so dir 2 with
	 * a 14-pixel font gives y 14. Dir 1 draws at the top right; other odd values draw one line
	 * lower.
	 */
	public final void drawNoteText(Graphics g, int screenDir) {
		if (showingNote) {
			g.setColor(0);
			if (screenDir % 2 == 0)
				g.drawString(noteText, 8 + SmileyText.textWidth(name), (screenDir * SmileyText.fontHeight) / 2, 0);
			else if (screenDir == 1)
				g.drawString(noteText, Screen.screenWidth - SmileyText.textWidth(name) - 10, 0, 0);
			else
				g.drawString(noteText, Screen.screenWidth - SmileyText.textWidth(name) - 10, SmileyText.fontHeight, 0);
		}
	}

	/**
	 * Same arithmetic as update. The note text is the seconds left, and showing stops only when a
	 * call sees exactly 0.
	 */
	public final void updateNote() {
		if (showingNote) {
			long now = System.currentTimeMillis();
			int elapsed = (int)((now - noteStart) / 1000);
			int remaining = (int) (noteDelay - elapsed);
			noteText = remaining + "";
			if (remaining == 0)
				showingNote = false;
		}
	}
}
