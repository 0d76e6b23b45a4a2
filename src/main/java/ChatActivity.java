/*
 * Singleton screen that hosts one kind of multiplayer game room, chosen by a type byte from 1 to
 * 5, and swaps its content as server data arrives. setRecords shows a table list and builds the
 * shared menu; setPlayers lays out the seats; setBoard, setHand, updateTurn and markTurn drive
 * card play and turn countdowns; setScores, showResults and refreshOpponents close a round.
 * setSession, setTable, setGame and setSudoku install other game views. Static fields (busy,
 * menuItems, chatItems, backAction and the two text inputs) are shared by all these entry points,
 * so the calls depend on order: setRecords must run before any method that clears menuItems,
 * setPlayers before setBoard, and setBoard before the turn updates that use board.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatActivity extends Screen {
   public String ownerName;
   /**
    * Set true by each method that installs a game view and set false by setRecords, sendInit and
    * sendRequest.
    */
   public static boolean busy;
   static int tickCount;
   /**
    * Reused across setRecords calls while the incoming array keeps the same length; otherwise it
    * is reallocated.
    */
   private EntryRecord[] records;
   private LinkTable linkTable;
   public static String loginName;
   /**
    * Fixed room for four seats: setPlayers copies every incoming name and time into these arrays,
    * so more than four entries would overflow them.
    */
   public String[] names = new String[4];
   private long[] times = new long[4];
   /**
    * Screen position of the local player's seat, saved by setPlayers and used by setBoard as the
    * origin of the hand.
    */
   private static int selfX;
   private static int selfY;
   public String targetName;
   public long tableBet = 0L;
   public Object currentTarget;
   public boolean waiting = false;
   public BoardSlot[] slots;
   public String[] tableNames;
   /**
    * Both inputs are static and rebuilt by each view setter, so they always target the most
    * recently installed view.
    */
   private static T9TextInput betInput;
   private static T9TextInput chatInput;
   public byte slotCount;
   public int[] slotTypes;
   int[] handCounts;
   boolean[] removed;
   boolean[] flags;
   public CardHandScreen board;
   private boolean mustPlayLowest;
   public boolean busyRecv;
   public static ChatActivity instance = null;
   public static boolean flag;
   byte round;
   String[] players;
   private long[] scores;
   private long[] bets;
   byte playerCount;
   private String[] order;
   byte[][] hands;
   public boolean ready = true;
   public boolean hasPending = false;
   public int countValue;
   public String[] slotNames;
   public long[] slotAmounts;
   public long myBalance;
   public int[] slotImages;
   public static String gameId;
   public static String lobbyName;
   /**
    * Created only in setRecords; setSession, setTable, setGame and setSudoku call
    * removeAllElements on it and so need setRecords to have run first.
    */
   public static Vector menuItems = null;
   public static boolean connected = false;
   /**
    * Kick list of the other players, rebuilt by setPlayers and setSession and searched by
    * findItem.
    */
   public static Vector chatItems = new Vector();
   /**
    * Menu entry whose style is replaced with a submenu built from chatItems whenever a kick list
    * is shown.
    */
   public static ItemFactory menuButton = new ItemFactory(Strings.kickLabel(), null);
   /**
    * Middle-key action set by each view setter; setReturnAction restores it, so one of those
    * setters must run first.
    */
   public static ItemFactory backAction;
   private ItemFactory leaveItem;
   private Vector tabItems;
   ItemStyle tabStyle;
   /**
    * Built during construction with this screen as its target; setRecords appends it at the end of
    * every menu.
    */
   private ItemFactory pickItem = new ItemFactory(Strings.playNowLabel(), new AckCommand(this));
   private byte gameType;

   /**
    * Returns the cached screen while the requested type matches; asking for another type replaces
    * the instance, and all state held by the old one is discarded.
    */
   public static ChatActivity create(byte type) {
      if(instance == null || instance.gameType != type) {
         instance = new ChatActivity(type);
      }

      return instance;
   }

   /**
    * Copies the login name into the static field and picks the title from the type; a type outside
    * 1 to 5 leaves title as inherited.
    */
   private ChatActivity(byte type) {
      loginName = ContactListScreen.loginName;
      this.gameType = type;
      if(type == 2) {
         this.title = Strings.titleType2();
      } else if(type == 1) {
         this.title = Strings.titleType1();
      } else if(type == 3) {
         this.title = Strings.titleType3();
      } else if(type == 5) {
         this.title = Strings.titleType5();
      } else if(type == 4) {
         this.title = Strings.titleType4;
      }

   }

   public final void paint(Graphics g) {
      super.paint(g);
   }

   public final boolean handleInput(boolean[] presses, boolean[] repeats, int[] keyCodes) {
      return super.handleInput(presses, repeats, keyCodes);
   }

   /**
    * Shows the list of tables for one level. The record table, the send entry (types 1, 2, 3 and
    * 5) and the cancel entry (types 1 to 5) are all chosen by level, not by gameType. The cancel
    * entry also becomes the middle key.
    */
   public final void setRecords(EntryRecord[] data, byte level) {
      busy = false;
      App.goBack();
      this.ready = true;
      this.board = null;
      if(this.leaveItem == null) {
         this.leaveItem = new ItemFactory(Strings.optionsLabel(), new ShowDialogAction(this));
      }

      if(this.records == null || this.records.length != data.length) {
         this.records = new EntryRecord[data.length];
      }

      // Copies from the last index down; the assignment sits in the loop update, so the body is
      // empty. With three records it stores index 2, then 1, then 0.
      for(int i = this.records.length; --i >= 0; this.records[i] = data[i]) {
         ;
      }

      resetScroll();
      this.dragDisabled = true;
      // LinkTable reads its rows from this static field, so it must be set before the table is
      // constructed below.
      LinkTable.items = this.records;
      clearItems();
      byte type = level;
      ChatActivity self = this;
      int screenW = Screen.screenWidth;
      int screenH = Screen.screenHeight;
      this.linkTable = new LinkTable(type);
      self.addItem(self.linkTable);
      self.selectItem(self.linkTable);
      menuItems = null;
      Vector items = menuItems = new Vector();
      byte sendType = type;
      ChatActivity sendOwner = self;
      ItemFactory sendItem = null;
      if(sendType == 1) {
         sendItem = new ItemFactory(Strings.sendLabel(), new SendStatusAction(sendOwner));
      } else if(sendType == 2) {
         sendItem = new ItemFactory(Strings.sendLabel(), new SendRequestTypeTwo(sendOwner));
      } else if(sendType == 3) {
         sendItem = new ItemFactory(Strings.sendLabel(), new SendRequestTypeThree(sendOwner));
      } else if(sendType == 5) {
         sendItem = new ItemFactory(Strings.sendLabel(), new SendRequestTypeFive(sendOwner));
      }

      if(sendItem != null) items.addElement(sendItem);
      Vector cancelItems = menuItems;
      byte cancelType = type;
      ChatActivity cancelOwner = self;
      ItemFactory cancelItem = null;
      if(cancelType == 1) {
         cancelItem = new ItemFactory(Strings.cancelLabel(), new ResetStateAction(cancelOwner));
      } else if(cancelType == 2) {
         cancelItem = new ItemFactory(Strings.cancelLabel(), new ResetTypeTwoAction(cancelOwner));
      } else if(cancelType == 3) {
         cancelItem = new ItemFactory(Strings.cancelLabel(), new ResetTypeThreeAction(cancelOwner));
      } else if(cancelType == 5) {
         cancelItem = new ItemFactory(Strings.cancelLabel(), new ResetTypeFiveAction(cancelOwner));
      } else if(cancelType == 4) {
         cancelItem = new ItemFactory(Strings.cancelLabel(), new ResetTypeFourAction(cancelOwner));
      }

      cancelItems.addElement(cancelItem);
      menuItems.addElement(this.pickItem);
      this.defaultLeft = new ItemFactory(Strings.menuLabel(), new RequestAndClearAction(this));
      this.defaultMiddle = cancelItem;
      System.gc();
   }

   /**
    * Sends the game id in a fixed request message and clears busy before sending.
    */
   public static void sendInit() {
      busy = false;
      String name = gameId;
      Message message = new Message(3402, 39);
      PacketWriter.writeString(name, message);
      PacketSender.send(message);
   }

   /**
    * Builds the seat layout from the server's per-index arrays, rotated so that seat 0 is always
    * the local player. It then builds the tab menu and the soft keys: the owner gets Start, and
    * any other player gets Ready unless their seat's hint flag is already set. At least one seat
    * is required, because slots[0] becomes the target of the inputs and the selected item.
    */
   public final void setPlayers(byte count, String[] names, long[] times, int[] slotTypes) {
      busy = true;
      App.goBack();
      this.clearItems();
      LinkTable.items = null;
      this.board = null;
      this.ready = true;
      this.slots = null;
      System.gc();
      byte playerCount = 0;
      this.slots = new BoardSlot[count];
      this.slotCount = count;
      this.slotTypes = slotTypes;
      boolean selfHint = false;

      byte startIndex;
      for(startIndex = 0; startIndex < names.length; ++startIndex) {
         this.names[startIndex] = names[startIndex];
         this.times[startIndex] = times[startIndex];
      }

      // Every seat first gets an empty BoardSlot, so later code can read slots[i].name for each
      // index below count without a null check.
      for(startIndex = 0; startIndex < count; ++startIndex) {
         this.slots[startIndex] = new BoardSlot();
         if(names[startIndex] != null) {
            ++playerCount;
         }
      }

      byte[] seatOrder = new byte[count];
      startIndex = 0;

      byte localIndex;
      // If the login name is not found, the rotation starts from index 0 and the layout is left
      // unrotated.
      for(localIndex = 0; localIndex < count; ++localIndex) {
         if(loginName.equals(names[localIndex])) {
            startIndex = localIndex;
            break;
         }
      }

      // Seats are laid out starting from the local player and wrapping around
      for(localIndex = 0; localIndex < count; ++localIndex) {
         // Worked example with count 4 and the local player at index 2: seatOrder becomes 2, 3, 0,
         // 1, so screen seat 0 shows server index 2.
         seatOrder[localIndex] = startIndex;
         if(startIndex == count - 1) {
            startIndex = 0;
         } else {
            ++startIndex;
         }

         int slotIndex = seatOrder[localIndex];
         if(names[slotIndex] != null) {
            if(names[slotIndex].equals(this.ownerName)) {
               this.slots[localIndex] = new BoardSlot(names[slotIndex], times[slotIndex], localIndex, slotTypes[slotIndex], true);
            } else {
               this.slots[localIndex] = new BoardSlot(names[slotIndex], times[slotIndex], localIndex, slotTypes[slotIndex], false);
            }

            // flags is indexed by server index and must hold an entry for each one;
            // refreshOpponents is the method shown here that allocates it.
            this.slots[localIndex].hintVisible = this.flags[slotIndex];
         }

         if(loginName.equals(this.slots[localIndex].name)) {
            selfX = this.slots[localIndex].posX;
            selfY = this.slots[localIndex].posY;
            selfHint = this.slots[localIndex].hintVisible;
         }

         if(this.slots[localIndex] != null) {
            addItem(this.slots[localIndex]);
         }
      }

      this.tabItems = new Vector();
      // The kick list is offered only to the owner, and only when someone else is seated; seat 0
      // is skipped because after rotation it is the local player.
      if(loginName.equals(this.ownerName) && playerCount > 1) {
         chatItems.removeAllElements();

         for(byte slotIdx = 0; slotIdx < this.slots.length; ++slotIdx) {
            if(slotIdx != 0 && this.slots[slotIdx].name != null) {
               ItemFactory slotItem = new ItemFactory(this.slots[slotIdx].name, new SendSlotAction(this, slotIdx));
               chatItems.addElement(slotItem);
            }
         }

         ItemStyle localITS = new ItemStyle(chatItems);
         menuButton.style = localITS;
         this.tabItems.addElement(menuButton);
      }

      // A Bet entry is offered only when the room holds a single player.
      if(playerCount == 1) {
         this.tabItems.addElement(new ItemFactory(Strings.betLabel(), new ApplyAltDataAction(this)));
      }

      this.tabItems.addElement(new ItemFactory("Chat", new RefreshBoardAction(this)));
      this.tabItems.addElement(new ItemFactory(Strings.closeLabel(), new ShowDialogAction(this)));
      this.tabStyle = new ItemStyle(this.tabItems);
      this.defaultLeft = new ItemFactory(Strings.menuLabel(), new SortBoardAction(this));
      this.defaultMiddle = null;
      if(loginName.equals(this.ownerName)) {
         this.defaultRight = new ItemFactory(Strings.startLabel(), new SendNameAction(this));
      } else if(!selfHint) {
         this.defaultRight = new ItemFactory(Strings.readyLabel(), new ResetAndSendAction(this));
      }

      betInput = this.buildBetInput((byte)1, this.slots[0]);
      chatInput = this.buildChatInput((byte)1, this.slots[0]);
      selectItem(this.slots[0]);
      resetScroll();
   }

   /**
    * Example: with contentTop 30, scrollTarget becomes -28.
    */
   private void resetScroll() {
      this.scrollTarget = -Screen.contentTop + 2;
   }

   /**
    * Starts a new hand for the local player. The card view is positioned 8 pixels below the local
    * seat, every seat is cleared, and the turn state (hasPending, ready, busyRecv) is reset. The
    * 30-second countdown starts on the first seat whose name equals summary, which names the
    * player whose turn it is. The must-play-lowest flag is taken from isHuman only when that
    * player is the local one; otherwise the previous value carries over.
    */
   public final void setBoard(byte[] cards, String summary, boolean isHuman, boolean isEnabled) {
      this.board = null;
      // The old chat input targeted the previous view, so it is removed here and rebuilt below
      // against the new hand.
      this.removeItem(chatInput);
      System.gc();
      CardHandScreen hand;
      this.board = hand = new CardHandScreen(cards);
      CardHandScreen.opponentMode = isEnabled;
      hand.turnName = summary;
      this.currentTarget = summary;
      if(loginName.equals(summary)) {
         this.mustPlayLowest = isHuman;
         hand.mustPlayLowest = this.mustPlayLowest;
      }

      hand.newRound = true;
      hand.sending = false;
      hand.originX = selfX;
      hand.originY = selfY + 8;
      CardHandScreen shown = hand;
      ChatActivity self = this;

      for(byte idx = 0; idx < self.slots.length; ++idx) {
         if(self.slots[idx] != null) {
            self.slots[idx].setActive(false);
         }
      }

      self.hasPending = false;
      self.ready = false;
      self.busyRecv = false;
      if(shown != null) {
         shown.mustPlayLowest = self.mustPlayLowest;
         shown.played = false;
         self.addItem(shown);
         self.selectItem(shown);
      }

      // fire plays the raised cards: no Start or Ready key while the hand is played
      self.defaultRight = null;
      self.defaultMiddle = new ItemFactory(Strings.passLabel(), new PassTurnAction(self, shown));
      chatInput = self.buildChatInput((byte)1, self.board);
      self.defaultLeft = new ItemFactory(Strings.backLabel(), new ClearSessionAction(self));

      for(byte idx = 0; idx < instance.slotCount; ++idx) {
         if(instance.slots[idx].name != null && instance.slots[idx].name.equals(summary)) {
            instance.slots[idx].startCountdown(30);
            return;
         }
      }

   }

   /**
    * Installs a ClientSession view and rebuilds the shared menu. For session kind 0, Bet is
    * offered only to a lone player and the kick submenu only when others are present. The Start or
    * Ready key appears when the last seat is the local player and joined is true, or when the
    * session is kind 0 and not in progress.
    */
   public final void setSession(ClientSession sess, boolean joined) {
      busy = true;
      this.clearItems();
      this.addItem(sess);
      this.selectItem(sess);
      chatItems.removeAllElements();
      betInput = this.buildBetInput(((byte)2), sess);
      chatInput = this.buildChatInput(((byte)2), sess);
      menuItems.removeAllElements();

      byte idx;
      BoardSlot last;
      ItemFactory enterItem = new ItemFactory("Chat", new RefreshBoardAction(this));
      ItemFactory selectItem = new ItemFactory(Strings.betLabel(), new ApplyDataNoResetAction(this));
      ChatActivity.backAction = new ItemFactory(Strings.closeLabel(), new SessionCloseAction(this));

      // Index 0 is left out of the kick list, so the first session seat can never be kicked from
      // this menu.
      for(idx = 0; idx < ClientSession.slots.size(); ++idx) {
         if(idx != 0) {
            byte pageIndex = idx;
            BoardSlot itemText = (BoardSlot)ClientSession.slots.elementAt(idx);
            ItemFactory pageItem = new ItemFactory(itemText.name, new SessionKickAction(this, pageIndex));
            chatItems.addElement(pageItem);
         }
      }

      menuItems.addElement(enterItem);
      if(ClientSession.current().kind == 0 && ClientSession.slots.size() <= 1) {
         menuItems.addElement(selectItem);
      }

      ItemStyle pageStyle = new ItemStyle(chatItems);
      if(ClientSession.current().kind == 0 && ClientSession.slots.size() > 1) {
         menuButton.style = pageStyle;
         menuItems.addElement(menuButton);
      }

      this.defaultLeft = new ItemFactory(Strings.menuLabel(), new RequestAndClearAction(this));
      last = (BoardSlot)ClientSession.slots.elementAt(ClientSession.slots.size() - 1);
      if(last.name.equals(loginName) && joined) {
         this.setLeaveButton();
      } else if(ClientSession.current().kind == 0 && !ClientSession.inProgress) {
         this.setLeaveButton();
      }

      this.defaultMiddle = ChatActivity.backAction;
   }

   /**
    * Applies one play. The table cards are placed at the playing seat's position; if no seat
    * matches playerName, a blank BoardSlot is used and the cards are placed at its default
    * position. When several seats match, the last match wins. On a new round every seat is
    * cleared; otherwise only the player's seat is cleared. The countdown then moves to the seat
    * named waitingName and stops on every other named seat. board must already exist from
    * setBoard.
    */
   public final void setHand(String playerName, int playType, byte[] cards, String waitingName, boolean newRound) {
      this.busyRecv = true;
      BoardSlot slot = new BoardSlot();

      for(int i = 0; i < this.slotCount; ++i) {
         if(this.slots[i].name != null && this.slots[i].name.equals(playerName)) {
            slot = this.slots[i];
         }
      }

      this.board.played = true;
      this.board.newRound = newRound;
      this.board.playerName = playerName;
      this.board.turnName = waitingName;
      this.currentTarget = waitingName;
      this.board.tablePlayType = playType;
      this.board.mustPlayLowest = false;
      this.board.blockedFlag = false;
      if(loginName.equals(playerName)) {
         this.board.sending = false;
      }
      if(this.board.newRound) {
         this.board.sending = false;

         for(int i1 = 0; i1 < instance.slotCount; ++i1) {
            this.slots[i1].setActive(false);
         }
      } else {
         slot.setActive(false);
      }

      this.board.setTableCards(cards, slot.posX, slot.posY);

      for(int i2 = 0; i2 < this.slotCount; ++i2) {
         if(this.slots[i2].name != null) {
            if(this.slots[i2].name.equals(this.currentTarget)) {
               this.slots[i2].startCountdown(30);
            } else {
               this.slots[i2].countingDown = false;
            }
         }
      }
   }

   /**
    * Moves the turn without a play: currentName becomes the status text and its seat is marked
    * active, unless a new round starts, which clears the table and all seats instead.
    * currentName's countdown stops and the seat named waitingName restarts at 30.
    */
   public final void updateTurn(String currentName, String waitingName, boolean newTurnFlag) {
      this.board.newRound = newTurnFlag;
      this.board.turnName = waitingName;
      this.currentTarget = waitingName;
      this.board.statusText = currentName;
      if(this.board.mustPlayLowest) {
         this.board.mustPlayLowest = false;
      }

      if(this.board.newRound) {
         this.board.sending = false;
         this.board.tableCards = new CardView[0];
         this.board.previousCards = null;

         for(byte i = 0; i < this.slotCount; ++i) {
            this.slots[i].setActive(false);
         }
      } else {
         for(byte slotIdx = 0; slotIdx < this.slotCount; ++slotIdx) {
            if(currentName.equals(this.slots[slotIdx].name)) {
               this.slots[slotIdx].setActive(true);
               break;
            }
         }
      }

      for(byte idx = 0; idx < this.slotCount; ++idx) {
         if(currentName.equals(this.slots[idx].name)) {
            this.slots[idx].countingDown = false;
         } else if(waitingName.equals(this.slots[idx].name)) {
            this.slots[idx].startCountdown(30);
         }
      }

   }

   /**
    * Ignored unless compareName equals targetName, so targetName must be non-null. It stores the
    * round results, gives every new removed flag the value false, copies each seat's new amount
    * from seatArray by matching name, and hands the played cards to board for the opponent
    * display.
    */
   public final void setScores(String compareName, byte roundNum, String[] nameArray, long[] amountArray, long[] seatArray, byte size, String[] orderNum, byte[][] cards) {
      if(this.targetName.equals(compareName)) {
         this.round = roundNum;
         this.players = nameArray;
         this.scores = amountArray;
         this.bets = seatArray;
         this.playerCount = size;
         this.order = orderNum;
         this.removed = new boolean[orderNum.length];
         for(byte slotIdx = 0; slotIdx < this.slotCount; ++slotIdx) {
            if(this.slots[slotIdx] != null) {
               this.slots[slotIdx].countingDown = false;

               for(byte nameIdx = 0; nameIdx < nameArray.length; ++nameIdx) {
                  if(nameArray[nameIdx].equals(this.slots[slotIdx].name)) {
                     this.slots[slotIdx].amount = seatArray[nameIdx];
                     break;
                  }
               }
            }
         }

         this.waiting = false;
         byte[][] playedCards = cards;
         String name = compareName;
         ChatActivity self = this;
         if(this.targetName.equals(name)) {
            self.hands = playedCards;
            self.board.prepareOpponents();
         }

      }
   }

   /**
    * Lists each player with their score under a header in a dialog with Options and Next keys, and
    * puts the same Next action on the middle key. scores must have at least as many entries as
    * players.
    */
   public final void showResults() {
      String[] orderedNames = new String[this.playerCount];
      long[] orderedScores = new long[this.playerCount];
      int[] orderedPositions = new int[this.playerCount];
      StringBuffer displayText = new StringBuffer(String.valueOf(Strings.resultHeader()));
      displayText.append("\n");

      int i;
      for(i = 0; i < this.players.length; ++i) {
         displayText.append(this.players[i]);
         displayText.append(": ");
         displayText.append(this.scores[i]);
         displayText.append("\n");
      }

      App.instance.showDialog(displayText.toString(), new ItemFactory(Strings.optionsLabel(), new ResultsOptionsAction(this)), null, new ItemFactory(Strings.resultsNext(), new ResultsConfirmAction(this)));
      i = 0;

      int j;
      for(j = 0; j < this.playerCount; ++j) {
         for(int k = 0; k < this.slotCount; ++k) {
            if(i == 0 && this.bets[j] < this.tableBet && this.players[j] != null && loginName.equals(this.players[j])) {
               i = 1;
            }

            if(this.slots[k].name != null && this.slots[k].name.equals(this.order[j])) {
               orderedNames[j] = this.slots[k].name;
               orderedScores[j] = this.slots[k].amount;
               orderedPositions[j] = this.slots[k].getPosition();
               break;
            }
         }
      }

      this.defaultMiddle = new ItemFactory(Strings.resultsNext(), new ResultsConfirmAction(this));
   }

   /**
    * Rebuilds the seats from the order entries whose removed flag is still false, then refills the
    * parallel name, amount and image arrays and clears every flag. Example: order A, B, C with
    * only B removed gives two seats, A and C. createBoards reads the old slots array, which is why
    * it runs before the assignment replaces that array.
    */
   public final void refreshOpponents() {
      Vector activeIds = new Vector();

      int i;
      for(i = 0; i < this.removed.length; ++i) {
         if(!this.removed[i]) {
            activeIds.addElement(this.order[i]);
         }
      }

      String[] activeNames = new String[activeIds.size()];
      activeIds.copyInto(activeNames);
      this.slots = this.createBoards(activeNames);
      this.countValue = activeNames.length;
      this.slotNames = new String[activeNames.length];
      this.slotAmounts = new long[activeNames.length];
      this.slotImages = new int[activeNames.length];
      this.flags = new boolean[activeNames.length];

      for(i = 0; i < activeNames.length; ++i) {
         this.slotNames[i] = instance.slots[i].name;
         this.slotAmounts[i] = instance.slots[i].amount;
         this.slotImages[i] = instance.slots[i].imageId;
         this.flags[i] = false;
      }

   }

   /**
    * Clears every seat and restarts the countdown on waitingName's seat, except while the
    * must-play-lowest rule is in force. It then marks the seat named sideName active, which is why
    * the second loop has to run after the first.
    */
   public final void markTurn(String sideName, String waitingName, boolean newTurnFlag) {
      this.board.turnName = waitingName;
      this.board.newRound = newTurnFlag;
      instance.currentTarget = waitingName;
      if(this.board.newRound) {
         this.board.sending = false;
         this.board.tableCards = new CardView[0];
         this.board.previousCards = null;
      }

      int i;
      for(i = 0; i < this.slots.length; ++i) {
         if(this.slots[i] != null) {
            this.slots[i].setActive(false);
            if(!this.board.mustPlayLowest && waitingName.equals(this.slots[i].name)) {
               this.slots[i].startCountdown(30);
            }
         }
      }

      for(i = 0; i < this.slots.length; ++i) {
         if(sideName.equals(this.slots[i].name)) {
            this.slots[i].setActive(true);
         }
      }

   }

   /**
    * Chat field placed just above the soft keys. Example: screen height 320, soft keys 20 and font
    * height 14 give y = 320 - 20 - 28 - 10 = 262 and a height of 20. Close and Send both keep a
    * reference to the target view.
    */
   private T9TextInput buildChatInput(byte type, Item target) {
      T9TextInput input;
      (input = new T9TextInput("", 50, 0)).highlightEnabled = false;
      input.setBounds(0, Screen.screenHeight - App.softKeyHeight - (SmileyText.fontHeight << 1) - 10, Screen.screenWidth - 1, SmileyText.fontHeight + 6);
      input.leftCommand = new ItemFactory(Strings.closeLabel(), new ClearAction(this, input, target));
      input.rightCommand = new ItemFactory(Strings.sendLabel(), new SendAction(this, input, target, type));
      return input;
   }

   /**
    * Same placement as the chat field; only the constructor arguments (9 and 1 instead of 50 and
    * 0) and the Close and Bet commands differ.
    */
   private T9TextInput buildBetInput(byte type, Item target) {
      T9TextInput input;
      (input = new T9TextInput("", 9, 1)).highlightEnabled = false;
      input.setBounds(0, Screen.screenHeight - App.softKeyHeight - (SmileyText.fontHeight << 1) - 10, Screen.screenWidth - 1, SmileyText.fontHeight + 6);
      input.leftCommand = new ItemFactory(Strings.closeLabel(), new CloseAction(this, input, target));
      input.rightCommand = new ItemFactory(Strings.betLabel(), new SendPacketAction(this, input, target, type));
      return input;
   }

   /**
    * Linear search of the kick list by label; returns the first exact match, or null if there is
    * none.
    */
   public static ItemFactory findItem(String text) {
      for(byte idx = 0; idx < chatItems.size(); ++idx) {
         ItemFactory item;
         if((item = (ItemFactory)chatItems.elementAt(idx)).text.equals(text)) {
            return item;
         }
      }

      return null;
   }

   /**
    * The two tests are exclusive: kind 0 gets Start and any other kind gets Ready, each with its
    * own check action.
    */
   private void setLeaveButton() {
      if(ClientSession.current().kind != 0) {
         this.defaultRight = new ItemFactory(Strings.readyLabel(), new CheckLoginFlagsAction(this));
      }

      if(ClientSession.current().kind == 0) {
         this.defaultRight = new ItemFactory(Strings.startLabel(), new CheckPendingFlagAction(this));
      }

   }

   /**
    * Picks the message for the request type; type 1 also writes an int 0 ahead of the game id. Any
    * other type sends a default Message with only the game id written.
    */
   public static void sendRequest(byte type) {
      busy = false;
      String name = gameId;
      int extra = 0;
      byte requestType = type;
      Message message = new Message();
      if(requestType == 1) {
         message = new Message(302, 39);
         PacketWriter.writeInt(0, message);
      } else if(requestType == 2) {
         message = new Message(3602, 36);
      } else if(requestType == 3) {
         message = new Message(4502, 45);
      } else if(requestType == 5) {
         message = new Message(4701, 47);
      } else if(requestType == 4) {
         message = new Message(4601, 46);
      }

      PacketWriter.writeString(name, message);
      PacketSender.send(message);
   }

   /**
    * Installs a ListScreen view. The Ready key is set through setPendingAction only when the local
    * player's seat has its hint flag cleared.
    */
   public final void setTable(ListScreen list) {
      busy = true;
      this.clearItems();
      this.addItem(list);
      this.selectItem(list);
      betInput = this.buildBetInput((byte)3, list);
      chatInput = this.buildChatInput((byte)3, list);
      menuItems.removeAllElements();
      ItemFactory itemEnter = new ItemFactory("Chat", new RefreshBoardAction(this));
      ItemFactory itemSelect = new ItemFactory(Strings.betLabel(), new ApplyDataAction(this));
      ChatActivity.backAction = new ItemFactory(Strings.closeLabel(), new StartRemoteCheckAction(this));
      menuItems.addElement(itemEnter);
      if(ListScreen.current().kind == 0 && ListScreen.slots.size() <= 1) {
         menuItems.addElement(itemSelect);
      }

      this.defaultLeft = new ItemFactory(Strings.menuLabel(), new ScheduleGameStartAction(this));

      for(int idx = 0; idx < ListScreen.slots.size(); ++idx) {
         BoardSlot slot;
         if(!(slot = (BoardSlot)ListScreen.slots.elementAt(idx)).hintVisible && loginName.equals(slot.name)) {
            this.setPendingAction(4505);
            break;
         }
      }

      this.defaultMiddle = ChatActivity.backAction;
   }

   /**
    * Maps a server code to the right soft key: 4505 Ready, 4507 Discard, 4509 Draw, 4511 Lay down.
    * Every other code leaves defaultRight unchanged.
    */
   public final void setPendingAction(int code) {
      switch(code) {
      case 4505:
         this.defaultRight = new ItemFactory(Strings.readyLabel(), new ClearPendingFlagAction(this));
         return;
      case 4506:
      case 4508:
      case 4510:
      default:
         return;
      case 4507:
         this.defaultRight = new ItemFactory(Strings.discardLabel(), new SendPlayAction(this));
         return;
      case 4509:
         this.defaultRight = new ItemFactory(Strings.drawLabel(), new SendCloseNoticeAction(this));
         return;
      case 4511:
         this.defaultRight = new ItemFactory(Strings.layDownLabel(), new SendLeaveAction(this));
      }
   }

   /**
    * Toggles the middle key between Take and the view's back action.
    */
   public final void setReturnAction(boolean enabled) {
      if(enabled) {
         this.defaultMiddle = new ItemFactory(Strings.takeLabel(), new SendSkipAction(this));
      } else {
         this.defaultMiddle = ChatActivity.backAction;
      }
   }

   /**
    * Installs a ClockState view. Its shape matches setTable, but the Ready key comes from
    * setSettle, and the method returns at the first seat that needs it.
    */
   public final void setGame(ClockState clock) {
      busy = true;
      this.clearItems();
      this.addItem(clock);
      this.selectItem(clock);
      betInput = this.buildBetInput((byte)5, clock);
      chatInput = this.buildChatInput((byte)5, clock);
      menuItems.removeAllElements();
      ItemFactory itemEnter = new ItemFactory("Chat", new RefreshBoardAction(this));
      ItemFactory itemSelect = new ItemFactory(Strings.betLabel(), new ApplyDataNoResetAction(this));
      ChatActivity.backAction = new ItemFactory(Strings.closeLabel(), new ConnectAction(this));
      menuItems.addElement(itemEnter);
      if(ClockState.current().kind == 0 && ClockState.slots.size() <= 1) {
         menuItems.addElement(itemSelect);
      }

      this.defaultLeft = new ItemFactory(Strings.menuLabel(), new SendDealAction(this));
      this.defaultMiddle = ChatActivity.backAction;

      for(int idx = 0; idx < ClockState.slots.size(); ++idx) {
         BoardSlot slot;
         if(!(slot = (BoardSlot)ClockState.slots.elementAt(idx)).hintVisible && loginName.equals(slot.name)) {
            this.setSettle(4704);
            return;
         }
      }

   }

   /**
    * The code is not read: every call sets the same Ready key.
    */
   public final void setSettle(int code) {
      this.defaultRight = new ItemFactory(Strings.readyLabel(), new SendPassAction(this));
   }

   /**
    * Installs a SudokuBoard view. Bet is offered when there is at most one cell entry, and Ready
    * when the local player's slot has its hint flag cleared; findOwnSlot must return a slot.
    */
   public final void setSudoku(SudokuBoard sudoku) {
      busy = true;
      this.clearItems();
      this.addItem(sudoku);
      this.selectItem(sudoku);
      betInput = this.buildBetInput((byte)4, sudoku);
      chatInput = this.buildChatInput((byte)4, sudoku);
      menuItems.removeAllElements();
      ItemFactory itemEnter = new ItemFactory("Chat", new RefreshBoardAction(this));
      ItemFactory itemSelect = new ItemFactory(Strings.betLabel(), new ApplyAltDataAction(this));
      menuItems.addElement(itemEnter);
      if(SudokuBoard.cells.size() <= 1) {
         menuItems.addElement(itemSelect);
      }

      this.defaultLeft = new ItemFactory(Strings.menuLabel(), new SendDealAction2(this));
      ChatActivity.backAction = new ItemFactory(Strings.closeLabel(), new ConnectAction2(this));
      this.defaultMiddle = ChatActivity.backAction;
      if(!SudokuBoard.findOwnSlot().hintVisible) {
         this.defaultRight = new ItemFactory(Strings.readyLabel(), new SendExitAction(this));
      }

   }

   // new seats for the named players, each keeping the money and avatar of its old seat
   private BoardSlot[] createBoards(String[] names) {
      // Only the first slotCount old seats are searched. A name with no old seat keeps BoardSlot's
      // default amount and image, and if several old seats match, the last one wins.
      BoardSlot[] boards = new BoardSlot[names.length];
      for(int i = 0; i < names.length; ++i) {
         boards[i] = new BoardSlot();
         boards[i].name = names[i];
         for(int j = 0; j < this.slotCount; ++j) {
            if(names[i].equals(this.slots[j].name)) {
               boards[i].amount = this.slots[j].amount;
               boards[i].imageId = this.slots[j].imageId;
            }
         }
      }

      return boards;
   }

   static T9TextInput getBetInput() {
      return betInput;
   }

   /**
    * Static access to the private scroll reset for callers outside this class.
    */
   static void refresh(ChatActivity screen) {
      screen.resetScroll();
   }

   static T9TextInput getChatInput() {
      return chatInput;
   }
}
