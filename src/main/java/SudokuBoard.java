/*
 * Models a nine-by-nine grid of pieces with a movable cursor, plus a list of player slots drawn
 * around the grid. The constructor resets the static layout and slot state, and setPuzzle then
 * fills the pieces and switches the board to active. handleKey moves the cursor, picks a piece and
 * moves it. A piece moves only if a breadth-first search finds a path of empty cells between the
 * two cells. The static fields are shared by every instance and are overwritten by each new board.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SudokuBoard extends Item {
  public static int marginY;
  
  public static int marginX;
  
  public static int cellSize;
  
  /**
   * Holds BoardSlot entries in player order; paint uses each slot's index to place its name.
   */
  public static Vector cells;
  
  public static long elapsed;
  
  public static boolean active = false;
  
  private static BoardSlot ownSlot;
  
  private int gridSize;
  
  private int cursorCol;
  
  private int cursorRow;
  
  private int pickedX;
  
  private int pickedY;
  
  private int pieceCount;
  
  private Vector pieces;
  
  /**
   * Indexed [column][row]; cells holding a value above 0 block paths, and the cell index used
   * elsewhere is 9 * column + row.
   */
  private byte[][] values;
  
  private Disc pickedPiece;
  
  /**
   * Screen left edge of the grid. With a screen width of 240, cellSize is (240 - 10 - 10) / 9 = 24
   * and the grid spans 216 pixels.
   */
  public int spacing;
  
  public SudokuBoard(long elapsedTime, int count, String[] names, boolean[] readyFlags, long[] amounts, int[] imageIds, int[] secondsLeft) {
    elapsed = elapsedTime;
    active = false;
    cells = new Vector();
    for (byte b = 0; b < count; b++) {
      BoardSlot boardSlot = new BoardSlot();
      boardSlot.name = names[b];
      boardSlot.amount = amounts[b];
      boardSlot.hintVisible = readyFlags[b];
      boardSlot.imageId = imageIds[b];
      // Players not yet ready get a note showing their remaining seconds.
      if (!readyFlags[b])
        boardSlot.showNote(secondsLeft[b]); 
      cells.addElement(boardSlot);
    } 
    marginX = 5;
    cellSize = (Screen.screenWidth - 2 * marginX - 10) / 9;
    this.gridSize = cellSize * 9;
    marginY = 30;
    this.cursorCol = 4;
    this.cursorRow = 4;
    this.pickedX = -1;
    this.pickedPiece = null;
  }
  
  public static BoardSlot findOwnSlot() {
    for (byte b = 0; b < cells.size(); b++) {
      BoardSlot boardSlot = (BoardSlot)cells.elementAt(b);
      if (boardSlot.name.equals(ChatActivity.loginName)) {
        // The found slot is also cached in ownSlot.
        ownSlot = boardSlot;
        return boardSlot;
      } 
    } 
    return null;
  }
  
  public final void setPuzzle(byte[] types, byte[] positions) {
    active = true;
    this.values = new byte[9][9];
    for (byte b = 0; b < 9; b++) {
      for (byte b1 = 0; b1 < 9; b1++)
        this.values[b][b1] = 0; 
    } 
    this.pieces = new Vector();
    for (byte b1 = 0; b1 < types.length; b1++) {
      Disc disc = new Disc(types[b1], positions[b1]);
      this.pieces.addElement(disc);
      // Only pieces of type above 7 occupy a cell in values and can be picked; lower types are
      // drawn but never block or move.
      if (types[b1] > 7)
        this.values[positions[b1] / 9][positions[b1] % 9] = types[b1]; 
    } 
    this.pieceCount = types.length;
  }
  
  public final void paint(Graphics g) {
    g.setColor(0);
    g.drawString(Strings.timePrefix() + elapsed, 0, -15, 0);
    for (byte b = 0; b < cells.size(); b++) {
      BoardSlot boardSlot = (BoardSlot)cells.elementAt(b);
      if (boardSlot != null) {
        boardSlot.drawNoteText(g, b);
        // Even-indexed names stack down the left side at half a font height per index, so index 0
        // is at 0 and index 2 is at one font height. Index 1 goes top right, and the other odd
        // indexes go one line lower on the right.
        if (b % 2 == 0) {
          g.drawString(boardSlot.name, 0, b * SmileyText.fontHeight / 2, 0);
          continue;
        } 
        if (b == 1) {
          g.drawString(boardSlot.name, Screen.screenWidth - SmileyText.textWidth(boardSlot.name) - 10, 0, 0);
          continue;
        } 
        g.drawString(boardSlot.name, Screen.screenWidth - SmileyText.textWidth(boardSlot.name) - 10, SmileyText.fontHeight, 0);
      } 
    } 
    g.setColor(0);
    for (byte b1 = 0; b1 < 10; b1++) {
      // Ten zero-width rectangles in each direction draw the lines bounding nine cells.
      g.drawRect(marginX + b1 * cellSize, marginY, 0, this.gridSize);
      g.drawRect(marginX, marginY + b1 * cellSize, this.gridSize, 0);
    } 
    if (active) {
      // The cursor outline is drawn in red (0xFF0000), and only once setPuzzle has made the board
      // active.
      g.setColor(16711680);
      g.drawRect(marginX + cellSize * this.cursorCol, marginY + cellSize * this.cursorRow, cellSize, cellSize);
      drawPieces(g);
    } 
  }
  
  private void drawPieces(Graphics g) {
    for (byte b = 0; b < this.pieceCount; b++)
      ((Disc)this.pieces.elementAt(b)).paint(g); 
  }
  
  public final boolean handleKey(int key) {
    // Returns false only when the board is active and the key is one of codes 12 to 16; any other
    // case reports the key as unhandled.
    boolean notHandled = true;
    if (active)
      switch (key) {
        case 12:
          this
            .cursorRow--;
          // Cursor moves wrap around, so stepping below 0 lands on 8 and stepping past 8 lands on
          // 0.
          if (this.cursorRow < 0)
            this.cursorRow = 8; 
          notHandled = false;
          break;
        case 13:
          this.cursorRow++;
          if (this.cursorRow > 8)
            this.cursorRow = 0; 
          notHandled = false;
          break;
        case 14:
          this.cursorCol--;
          if (this.cursorCol < 0)
            this.cursorCol = 8; 
          notHandled = false;
          break;
        case 15:
          this.cursorCol++;
          if (this.cursorCol > 8)
            this.cursorCol = 0; 
          notHandled = false;
          break;
        case 16:
          // If the cursor is on a pickable piece, that piece becomes the selection and the
          // previous one is deactivated. Otherwise, on an empty cell with a selection, the code
          // tries to move there.
          if (findPieceAt(9 * this.cursorCol + this.cursorRow) != null) {
            if (this.pickedPiece != null)
              this.pickedPiece.setActive(false); 
            this.pickedX = this.cursorCol;
            this.pickedY = this.cursorRow;
            this.pickedPiece = findPieceAt(9 * this.cursorCol + this.cursorRow);
            this.pickedPiece.setActive(true);
          } else if (this.pickedX >= 0 && this.pickedPiece != null) {
            // breadth-first search for a free path from the cursor cell to the picked piece
            byte[][] grid = this.values;
            int i = this.pickedX;
            int j = this.pickedY;
            int k = this.cursorCol;
            int m = this.cursorRow;
            byte head = 0;
            byte tail = 0;
            byte[][] prevX = new byte[9][9];
            byte[][] prevY = new byte[9][9];
            byte[] queueX = new byte[81];
            byte[] queueY = new byte[81];
            byte[] directions = new byte[4];
            directions[0] = 1;
            directions[2] = -1;
            byte[] dirX = directions;
            directions = new byte[4];
            directions[1] = 1;
            directions[3] = -1;
            byte[] dirY = directions;
            byte n;
            for (n = 0; n < 9; n++) {
              for (byte col = 0; col < 9; col++)
                prevX[n][col] = -1;
            } 
            byte startX = (byte)k;
            byte startY = (byte)m;
            queueX[head] = startX;
            queueY[head] = startY;
            // prevX uses -1 for unvisited cells and -2 for the start cell; each cell is queued at
            // most once, so 81 slots are enough.
            prevX[startX][startY] = -2;
            boolean found = false;
            while (head <= tail && !found) {
              byte x = queueX[head];
              byte y = queueY[head];
              head++;
              for (n = 0; n < 4; n++) {
                byte nx = (byte)(x + dirX[n]);
                byte ny = (byte)(y + dirY[n]);
                // The target is tested before the bounds and emptiness checks because the picked
                // cell itself holds a piece and would otherwise be rejected.
                if (nx == i && ny == j) {
                  found = true;
                  prevX[i][j] = x;
                  prevY[i][j] = y;
                  break;
                } 
                boolean inBounds = (nx >= 0 && nx < 9 && ny >= 0 && ny < 9) ? true : false;
                if (inBounds && prevX[nx][ny] == -1 && grid[nx][ny] <= 0) {
                  tail++;
                  queueX[tail] = nx;
                  queueY[tail] = ny;
                  prevX[nx][ny] = x;
                  prevY[nx][ny] = y;
                } 
              } 
            } 
            if (found) {
              this.pickedPiece.setIndex(9 * this.cursorCol + this.cursorRow);
              // The move is recorded in values at both ends, so later searches treat the old cell
              // as empty and the new one as blocked.
              this.values[this.cursorCol][this.cursorRow] = this.pickedPiece.getType();
              this.values[this.pickedX][this.pickedY] = 0;
              // Resetting pickedX to -1 means the next select press on an empty cell does nothing
              // until a piece is picked again.
              this.pickedX = -1;
              this.pickedPiece.setActive(false);
              this.pickedPiece = null;
            } 
          } 
          notHandled = false;
          break;
      }  
    return notHandled;
  }
  
  private Disc findPieceAt(int index) {
    for (byte b = 0; b < this.pieceCount; b++) {
      Disc disc = (Disc)this.pieces.elementAt(b);
      if (disc.getType() > 7 && disc.getIndex() == index)
        return disc; 
    } 
    return null;
  }
  
  public final void update() {
    if (active && this.pickedPiece != null)
      this.pickedPiece.animate(); 
    for (byte b = 0; b < cells.size(); b++) {
      BoardSlot boardSlot = (BoardSlot)cells.elementAt(b);
      if (boardSlot != null)
        boardSlot.updateNote(); 
    } 
  }
  
  public static void markReady(int count, String[] names, boolean[] ready) {
    for (byte b = 0; b < cells.size(); b++) {
      BoardSlot boardSlot = (BoardSlot)cells.elementAt(b);
      byte b1 = 0;
      // A slot is marked ready only if some entry has its exact name and a true flag; the first
      // such match shows a zero-second note and clears the app's popup.
      while (b1 < count) {
        if (names[b1].equals(boardSlot.name) && ready[b1]) {
          boardSlot.hintVisible = true;
          App.instance.popup = null;
          boardSlot.showNote(0);
          break;
        } 
        b1++;
      } 
    } 
  }
}
