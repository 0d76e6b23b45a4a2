/*
 * Runs one networked game of five-in-a-row on a 20 by 20 board: it draws the board, player names,
 * turn countdown and status, moves a cursor from keys or taps, and sends the local player's moves
 * as messages. Board state lives in board[col][row], where 0 is empty and 1 or 2 selects a stone
 * image; loadBoard and placeStoneAt fill it for callers, and placeStone fills it for local moves.
 * handleInput runs each tick: it checks the turn deadline, counts down timers, eases the scroll
 * toward its target and handles keys, while paint renders from the same fields. A move may be made
 * only while currentTurn equals the login name, and a local move clears it until it is set again.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CaroGameScreen extends Screen 
{
	/**
	 * Entries 0 and 1 are drawn for board values 1 and 2; a load failure is swallowed and leaves
	 * that entry null.
	 */
	public static Image[] stoneImages = new Image[2];
	static 
	{
		try 
		{
			stoneImages[0] = Image.createImage("/cr0.png");
			stoneImages[1] = Image.createImage("/cr1.png");
		} catch(Exception e) {}
	}
	
	/**
	 * Extra shift that centres the board when the screen is wider than the 340 px content; it
	 * stays 0 otherwise.
	 */
	private int boardOffsetX, boardOffsetY;
	/**
	 * Indexed [column][row]; 0 means empty, and any value above 0 is drawn with
	 * stoneImages[value-1].
	 */
	private byte [][] board;
	
	/**
	 * Scroll position the view eases toward; cursor keys set it to centre the cursor, and drags
	 * shift it directly.
	 */
	private int targetX,targetY;
	private int velX, velY;
	/**
	 * Sub-pixel remainders of the easing, in sixteenths of a pixel.
	 */
	private int valX,valY;
	private int scrollX,scrollY;
	/**
	 * Largest scroll; it is negative when the screen is wider than the content, and the easing
	 * then clamps scroll to 0.
	 */
	private int maxScrollX;
	private int maxScrollY;
	
	private int cursorCol = 10;
	private int cursorRow = 10;
	 
	public String roomId;
	 
	private String [] playerNames;
	String currentTurn;
	
	public int myMark;	// stone value written for my moves
	
	/**
	 * -1 means there is no move to highlight yet.
	 */
	private int lastMoveCol = -1;
	private int lastMoveRow;
	/**
	 * Absolute System.currentTimeMillis time at which the current turn ends; 0 means no countdown
	 * is running.
	 */
	public long turnDeadline; //ms

	/**
	 * null means no game status; empty shows the waiting text; any other text is shown followed by
	 * the to-move suffix.
	 */
	public String statusText;

	/**
	 * Start cell and step of the winning line, set by hasFiveInRow; -1 means no line is drawn.
	 */
	private int winStartCol = -1;
	private int winStartRow = -1;
	private int winDx = -1;
	private int winDy = -1;
	
	/**
	 * Name colours for the first two players; a colour is kept from an earlier call when the name
	 * is found in neither list.
	 */
	private int [] nameColors = new int[2];
	
	/**
	 * Colours come from the main contact list, then the peer contact list, and the local login
	 * name overrides both with its own colour. Only the first two names are players; further names
	 * are counted as viewers in the status line.
	 */
	public final void setPlayerNames(String [] strs) {
		playerNames = strs;

		if(strs!=null && strs.length>1) {
			Listing l;
			if((l=App.instance.mainScreen.contactList.findContact(strs[0]))!=null)
				nameColors[0] = l.color;
			else if((l=App.instance.peerInfo.contactList.findContact(strs[0]))!=null)
				nameColors[0] = l.color;
			
			if((l=App.instance.mainScreen.contactList.findContact(strs[1]))!=null)
				nameColors[1] = l.color;
			else if((l=App.instance.peerInfo.contactList.findContact(strs[1]))!=null)
				nameColors[1] = l.color;
			
			if(strs[0].equals(ContactListScreen.loginName))
				nameColors[0] = ContactListScreen.myColor;
			if(strs[1].equals(ContactListScreen.loginName))
				nameColors[1] = ContactListScreen.myColor;
		}
    }
	
	public CaroGameScreen(String roomId) {
		menuItems = new Vector();
		dragDisabled = true;
		title = new StringBuffer().append("Caro Game ").append(roomId).toString();
		// Content is the 240 px board plus margins and labels, taken as 340 px; for example, a 240
		// px wide screen gives maxScrollX 100.
		maxScrollX = 80 +260 -Screen.screenWidth;
		maxScrollY = 80 +260 -Screen.screenHeight;
		
		// Unary minus binds before the shift, so a 400 px screen gives maxScrollX -60 and an
		// offset of 30, which centres the board; a smaller screen gives a negative value that is
		// clamped to 0.
		boardOffsetX = -maxScrollX>>1;
		boardOffsetY = -maxScrollY>>1;
		if(boardOffsetX<0)
			boardOffsetX = 0;
		if(boardOffsetY<0)
			boardOffsetY = 0;
		
		board = new byte[20][20];

		panel = new T9TextInput();
		panel.highlightEnabled = true;
		// Sits just above the soft keys and is one text line tall.
		panel.setBounds(0, Screen.screenHeight-App.softKeyHeight -SmileyText.fontHeight -7, 
					Screen.screenWidth-1, SmileyText.fontHeight +6);
		panel.leftCommand = new ItemFactory(Strings.closeLabel(), new PanelCloseAction(this));
		panel.rightCommand = new ItemFactory("Chat", new CaroChatAction(this));
		defaultLeft  = new ItemFactory(Strings.optionsLabel(), new CaroOptionsAction(this));
		defaultMiddle = new ItemFactory(Strings.closeLabel(), new CaroCloseAction(this));
	}
    
	public final void paintBackground(Graphics g) {
		g.setColor(0xFFFDDF);
		g.fillRect(0,Screen.contentTop, Screen.screenWidth, Screen.screenHeight);
	}
	
	public final void onPointerPressed(int x, int y) {
		super.onPointerPressed(x, y);
		// Remembers the press point so the release can tell a tap from a drag.
		pointerX = x;
		pressX = x;
		pointerY = y;
		pressY = y;
	}

	public final void onPointerReleased(int x, int y) {
		super.onPointerReleased(x, y);
		// Applies the last drag step and jumps the scroll straight to the target, skipping the
		// easing.
		targetX -= (x -pointerX);
		targetY -= (y -pointerY);
		scrollX = targetX;
		scrollY = targetY;
		
		// a release close to the press point counts as a tap
		if(Math.abs(pressX-x) <3 && Math.abs(pressY-y) <3) {
			// Screen to cell: undo the scroll, the centring offset and the 50 px margin, then
			// divide by the 12 px cell; for example, x 110 with no scroll or offset gives column
			// 5.
			int ax = (x +scrollX -boardOffsetX -50)/12;
			int ay = (y +scrollY -boardOffsetY -50)/12;
			
			// Tapping the cell already under the cursor places a stone there, while tapping
			// another cell only moves the cursor; an out-of-range result leaves that axis
			// unchanged.
			if(ax == cursorCol && ay == cursorRow) {
				placeStone();
			}
			
			if(ax >= 0 && ax <20) {
				cursorCol = ax;
			}
			if(ay >= 0 && ay < 20) {
				cursorRow = ay;
			}
		}
	}
	
	public final void onPointerDragged(int x, int y) {
		// Ignores jitter of one pixel or less, so small movements during a tap do not turn it into
		// a drag.
		if( ChatListView.abs(x-pointerX) <=1 && ChatListView.abs(y-pointerY) <=1) {
			return;
		}
		
		targetY -= (y -pointerY);
		targetX -= (x -pointerX);
		scrollX = targetX;
		scrollY = targetY;
		
		// Moving the reference point makes each drag event add only its own delta.
		pointerX = x;
		pointerY = y;
	}

	public final void paint(Graphics g) {
		paintBackground(g);
		
		g.translate(0, Screen.contentTop);

        g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
		// Scroll, the 50 px margin and the centring offset stack, so the board drawing below works
		// in cell space at 12 px per cell.
		g.translate(-scrollX,-scrollY);
		
		//board
		g.translate(50,50);
		
		// 240 px of cells plus a 2 px border on each side.
		int boardSize = 20*12 + 4;
		g.translate(boardOffsetX,boardOffsetY);
		
		// container rect for board
		g.setColor(0xFFFFFF);
		g.fillRect(-2, -2, boardSize, boardSize);
		g.setColor(0xBFDAE4);
		g.drawRect(-2, -2, boardSize, boardSize);
		
		// horizontal lines
		for(int i=81; --i>=0;) {
			// 81 lines spaced 3 px apart, with every fourth one darker, mark the 20 cell rows and
			// put thin sub-lines between them.
			g.setColor(i%4==0?0xA7C7D4:0xEEF8FC);
			g.fillRect(0, i*3, 12*20, 1);
		}
		
		// vertical lines
		g.setColor(0xA7C7D4);
		// 21 lines give the 20 columns both of their edges.
		for(int i=21; --i>=0;)
			g.fillRect(i*12, 0, 1, 12*20);
		
		// last move highlight
		if(lastMoveCol!=-1) {
			g.setColor(0xFFD482);
			g.fillRect(lastMoveCol*12 +1, lastMoveRow*12 +1,11,11);
		}
		
		// winning line
		if(winStartCol!=-1) {
			g.setColor(0xC22622);
			// Spans five cells: from the start cell, four steps of winDx and winDy.
			g.drawLine(winStartCol*12 +6, winStartRow*12 +6, 
					(winStartCol+4*winDx)*12 +6, (winStartRow+4*winDy)*12 +6);
		}
		
		// stones
		for(int i, x2=0; x2<20; x2++) {
			i=0;
			for(; i<20; i++) {
				// Anchor 3 centres the stone within its 12 px cell.
				if(board[x2][i] > 0)
					g.drawImage(stoneImages[board[x2][i] -1], x2*12 +6, i*12 +6, 3);
			}

			// labels
			g.setColor(0xBFDAE4);
			// Column labels are letters starting at 'a' above the board, and row labels are
			// numbers starting at 1 to its left.
			SmileyText.drawAligned(g, new StringBuffer().append((char) (97+x2)).toString(), x2*12 +4, -2 -SmileyText.fontHeight, 0);
			SmileyText.drawAligned(g, new StringBuffer().append(x2+1).toString(), -2, x2*12 -2, 2);
		}

		// cursor
		if(currentTurn != null) {
			// Red when it is the local player's turn; green otherwise, including after a local
			// move has cleared currentTurn.
			g.setColor(currentTurn.equals(ContactListScreen.loginName)?0xFF0000:0x00AA00);
			g.drawRect(cursorCol*12, cursorRow*12, 12,12);
		}

		// Removes every translation so the names and status are drawn in screen coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());

		// draw names
		if(playerNames!=null && playerNames.length>=2) {
			// P1 stone symbol
			g.drawImage(stoneImages[0], 10, Screen.contentTop +3 +(SmileyText.fontHeight>>1), 3);
			// P2 stone symbol
			g.drawImage(stoneImages[1], 0 +Screen.screenWidth -10, Screen.contentTop +3 +(SmileyText.fontHeight>>1), 3);

			String tmp = playerNames[0];
			g.setColor(nameColors[0]); 
			if(playerNames[0].equals(currentTurn) && turnDeadline!=0) {
				// Seconds left, negated for display; a deadline 7500 ms ahead gives r2 = -7 and
				// shows "(7) name".
				long r2 = (currentTime -turnDeadline)/1000;
				tmp = new StringBuffer().append("(").append(-r2).append(") ").append(tmp).toString();
			}

			// Each name gets half the screen width less 10 px; player 1 is left-aligned beside its
			// stone and player 2 is right-aligned.
			SmileyText.drawAligned(g, SmileyText.truncate(tmp, (Screen.screenWidth>>1) -10), 18, Screen.contentTop +3, 0);
			
			tmp = playerNames[1];
			g.setColor(nameColors[1]); 
			if(playerNames[1].equals(currentTurn) && turnDeadline!=0) {
				long r2 = (currentTime -turnDeadline)/1000;
				tmp =new StringBuffer().append("(").append(-r2).append(") ").append(tmp).toString();
			}
			
			SmileyText.drawAligned(g, SmileyText.truncate(tmp, (Screen.screenWidth>>1) -10), 0 +Screen.screenWidth -18, Screen.contentTop +3, 2);
		}

		// draw status
		String status = "";
		// Game status takes precedence over a transient message, which takes precedence over the
		// viewer count shown when more than two names exist.
		if(statusText!=null) {
			if(statusText.equals(""))
				status = Strings.waitingStatus();
			else status = new StringBuffer().append(statusText).append(Strings.toMoveSuffix()).toString();
		} else if(messageTimer>0) {
			status = message;
		}
		else if(playerNames != null && playerNames.length >2) 
			status = new StringBuffer().append(playerNames.length -2).append(Strings.viewerSuffix()).toString();
		
		g.setColor(0x000000);
		SmileyText.drawAligned(g, status, 0 +4, Screen.contentTop +Screen.screenHeight -2 -App.softKeyHeight -SmileyText.fontHeight, 0);
		
		paintItems(g);
		// Widens the clip again before the soft keys and foreground are drawn.
		g.setClip(0,0,1000,1000);
		paintSoftKeys(g);
		paintForeground(g);
	}
	
	/**
	 * Runs once per tick and returns true only when a left or right key hits the board edge; every
	 * other path returns false.
	 */
	public final boolean handleInput(final boolean [] keyStates, final boolean [] reservedKeys, final int [] newRemappings) {
		
		// Runs first, so the currentTime that paint uses stays current even while the panel is
		// open.
		checkDeadline();
		
		if(messageTimer>0)
			--messageTimer;

		if(pageCooldown>0)
			--pageCooldown;
		
		// While the chat panel is open, keys go to the panel and the board ignores them.
		if(panelOpen) { 
			super.handleInput(keyStates, reservedKeys, newRemappings);
			return false;
		}

		if(keyStates[10]) {
			App.clearKeys();
			App.getInstance().showNextScreen();
			return false;
		}

		if(keyStates[11]) {
			App.clearKeys();
			App.getInstance().showPreviousScreen();
			return false;
		}
		
		if(keyStates[18] && defaultMiddle != null) {
			App.clearKeys();
			defaultMiddle.action.perform();
		} else if(keyStates[17]) {
			App.clearKeys();
			defaultLeft.action.perform();
		}

		// ease the scroll position towards the target
		if(scrollX != targetX || scrollY != targetY) {
			// Each tick adds a quarter of the remaining gap: velocity is four times the gap, the
			// shift by 4 takes whole pixels, and the low four bits carry over. A gap of 40 moves
			// 10 px, and a gap of 3 moves 0 px and then 1 px on the next tick.
			velX = ((targetX-scrollX)<<2);
			valX += velX;
			scrollX += valX>>4;
			valX &= 0x0F;
			
			velY = ((targetY-scrollY)<<2);
			valY += velY;
			scrollY += valY>>4;
			valY &= 0x0F;
			
			// Scroll is clamped only in this easing step.
			if(scrollX >maxScrollX)
				scrollX = maxScrollX;
			if(scrollX < 0)
				scrollX = 0;
			if(scrollY > maxScrollY)
				scrollY = maxScrollY;
			if(scrollY < 0)
				scrollY = 0;
		}

		boolean flag = false;
		
		if(keyStates[/*UP*/12]) {
			App.clearKeys();

			// Up and down wrap between rows 0 and 19, while left and right stop at the edge.
			--cursorRow;
			if(cursorRow < 0)
				cursorRow = 19;
			flag = true;
		}
		else if(keyStates[/*DOWN*/13]) {
			App.clearKeys();

			++cursorRow;
			if(cursorRow > 19)
				cursorRow = 0;
			flag = true;
		}
		else if(keyStates[/*LEFT*/14]) {
			App.clearKeys();

			--cursorCol;
			if(cursorCol < 0) {
				cursorCol = 0;
				// Stops at the edge without recentring the view.
				return true;
			}
			flag = true;
		}
		else if(keyStates[/*RIGHT*/15]) {
			App.clearKeys();

			++cursorCol;
			if(cursorCol > 19) {
				cursorCol = 19;
				return true;
			}
			flag = true;
		}
		else if(keyStates[16]) {
			placeStone();
		}

		if(flag) {
			// The targets put the cursor cell near the screen centre, and the easing then scrolls
			// there.
			targetX = cursorCol*12 -(Screen.screenWidth>>1);
			targetY = cursorRow*12 -(Screen.screenHeight>>1);
		}

		return false;
	}

	private long currentTime;
	
	/**
	 * Updates currentTime only while a deadline is running. Once the deadline passes it is
	 * cleared, so the timeout is reported once, and only by the player whose turn it is.
	 */
	public final void checkDeadline() {
		if(turnDeadline != 0) {
			currentTime = System.currentTimeMillis();
			if(currentTime>turnDeadline) {
				turnDeadline = 0;
				
				if(ContactListScreen.loginName.equals(currentTurn)) {
					Alerts.sendTurnTimeout(roomId, 1);
				}
			}
		}
	}
	
	private void placeStone() {
		App.clearKeys();
		// Only the player named in currentTurn may move, and a move onto an occupied cell is
		// ignored.
		if(ContactListScreen.loginName.equals(currentTurn)) {
			if(board[cursorCol][cursorRow] != 0)
				return;
			
			board[cursorCol][cursorRow] = (byte)myMark;
			currentTurn = "";			//already made a move, no longer waiting for player response
			
			// The winning message also carries the line's start cell and step recorded by
			// hasFiveInRow, while a plain move sends only the cell.
			if(hasFiveInRow(cursorCol, cursorRow)) {
				Message m = new Message(1113, 25);
				PacketWriter.write(roomId, m);
				PacketWriter.write(cursorCol, m);
				PacketWriter.write(cursorRow, m);
				PacketWriter.write(winStartCol, m);
				PacketWriter.write(winStartRow, m);
				PacketWriter.write(winDx, m);
				PacketWriter.write(winDy, m);
				PacketSender.send(m);
			} else {
				Message m = new Message(1098, 25);
				PacketWriter.write(roomId, m);
				PacketWriter.write(cursorCol, m);
				PacketWriter.write(cursorRow, m);
				PacketSender.send(m);
			}
		}
		else {
			// Out of turn, a host with no game status gets the chat panel, and anyone else gets a
			// wait message.
			if(isHost) {
				if(statusText==null) {
					showPanel();
				}
			}
			else setStatus(Strings.waitMessage());
		}
	}
	
	/**
	 * On each of four axes, scans back and forward from the placed cell over matching stones. Both
	 * scans stop one past the run, so y1 - x1 - 1 is the run length, and >= 6 means at least five.
	 * For example, stones in columns 3 to 7 with a move at 5 stop at 2 and 8, giving 8 - 2 = 6 and
	 * a start column of 3.
	 */
	private boolean hasFiveInRow(int x, int y) {
		byte c = board[x][y];
		int x1 = x, y1 = x;
		// horizontal
		for(; x1>=0 && board[x1][y] == c; --x1);
		for(; y1<=19 && board[y1][y] == c; ++y1);
		if(y1-x1 >= 6) {
			winStartCol = x1+1;
			winStartRow = y;
			winDx = +1;
			winDy = 0;
			return true;
		}
		x1 = y;
		y1 = y;
		// vertical
		for(; x1>=0 && board[x][x1] == c; --x1);
		for(; y1<=19 && board[x][y1] == c; ++y1);
		if(y1-x1>=6) {
			winStartCol = x;
			winStartRow = x1+1;
			winDx = 0;
			winDy = +1;
			return true;
		}
		x1 = x;
		y1 = x;
		int k1=0,k2=0;
		// diagonal right
		for(; x1>=0 && y-k1>=0 && board[x1][y-k1] == c; x1--, k1++);
		for(; y1<=19 && y+k2<=19 && board[y1][y+k2] == c; y1++, k2++);
		// The line is stored from its lower-right end, stepping -1,-1.
		if(y1-x1>=6) {
			winStartCol = y1-1;
			winStartRow = y+k2-1;
			winDx = -1;
			winDy = -1;
			return true;
		}
		x1 = x;
		y1 = x;
		k1 = 0;
		k2 = 0;
		// diagonal left
		for(; x1>=0 && y+k1<=19 && board[x1][y+k1] == c; x1--, k1++);
		for(; y1<=19 && y-k2>=0 && board[y1][y-k2] == c; y1++, k2++);
		if(y1-x1>=6) {
			winStartCol = y1-1;
			winStartRow = y-k2+1;
			winDx = -1;
			winDy = +1;
			return true;
		}
		return false;
	}

	/**
	 * Writes the given move without turn checks, marks it for highlighting, and calls hasFiveInRow
	 * only to record a winning line to draw.
	 */
	public final void placeStoneAt(int col, int row, int stoneId) {
		board[col][row] = (byte)stoneId;
		lastMoveCol = col;
		lastMoveRow = row;
		
		hasFiveInRow(col, row);
	}

	/**
	 * Expects at least 400 bytes laid out column by column, as dat[col*20 + row].
	 */
	public final void loadBoard(byte [] dat) {
		int id = 0;
		for(int i, x=0; x<20; x++) {
			i=0;
			for(; i<20; i++) {
				board[x][i] = dat[id++];
			}
		}
	}
	
	T9TextInput panel;
	Vector menuItems;
	public boolean panelOpen, isHost;
	
	/**
	 * Index of the first player on the current menu page of four.
	 */
	int pageStart = 0;
	
	static String [] getPlayerNames(CaroGameScreen fd) {
		return fd.playerNames;
	}
	
	private ItemFactory buildPageButton(boolean next) {
		ItemFactory si = new ItemFactory(next?Strings.next():Strings.previous(), null);
		si.altAction = new PageButtonAction(this, next);
		return si;
	}

	/**
	 * Fills the menu with one page of up to four players, adding a previous button once pageStart
	 * is past the first page and a next button while more names remain. Each player item opens a
	 * list with Chat and player-option commands.
	 */
	static void buildMenu(CaroGameScreen fd) {
		fd.menuItems.removeAllElements();
		if(fd.pageStart >3) 
			fd.menuItems.addElement(fd.buildPageButton(false));
		for(int i=fd.pageStart; i<fd.pageStart +4 && i<fd.playerNames.length; i++) {
			String name = fd.playerNames[i];
			Vector commands = new Vector();
			commands.addElement(new ItemFactory("Chat", new PlayerChatAction(fd,name)));

			commands.addElement(new ItemFactory(Strings.playerOption(), new PlayerOptionAction(fd,name)));

			ItemFactory si = new ItemFactory(name, null);
			si.altAction = new OpenListAction(fd, commands);
			
			fd.menuItems.addElement(si);
		}
		if(fd.pageStart +4 <fd.playerNames.length) 
			fd.menuItems.addElement(fd.buildPageButton(true));
	}
	
	private int pressX, pressY;
	
	private void showPanel() {
		addItem(panel);
		selectItem(panel);
		panelOpen = true;
	}
	
	static void showPanelOf(CaroGameScreen fd) {fd.showPanel();}
	
	/**
	 * Shows str for 200 handleInput calls, since each call decrements messageTimer, unless a game
	 * status hides it.
	 */
	public final void setStatus(String str) {
		message = str;
		messageTimer =200;
	}
	
	private int pageCooldown;
	public int messageTimer;
	private String message;
}
