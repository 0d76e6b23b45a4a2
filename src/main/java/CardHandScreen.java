/*
 * Shows and drives the local player's hand in a multiplayer card game. The constructor decodes
 * card bytes into CardView objects along the bottom edge. handleKey moves a pointer and raises or
 * lowers cards; on the play key it checks the raised set against the table, removes it from the
 * hand and sends it as a message. setTableCards installs the table play and starts a slide that
 * update advances while paint draws hand, table and pointer. tutorialMode plays a card-by-card
 * deal and blocks keys, and prepareOpponents paints every hand around the screen edges.
 * classifyPlay leaves the play shape in static lastPlayType for sending.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CardHandScreen extends Item
{

    /**
     * Static, so the pointer image is loaded by the first instance only and reused by later ones.
     */
    private static Image handImage;
    /**
     * Number of raised cards counted by the play key. It must be zero when that key is handled and
     * is reset to zero at its end; being zero in the constructor makes selectedCards and
     * tableCards start empty.
     */
    private static int cardCount;
    /**
     * Count of live cards at the front of handCards. After a play the array keeps its length, and
     * entries at or beyond this index are stale.
     */
    private static int deckSize;
    private static CardView[] selectedCards;
    private static CardView[] handCards;
    private static String[] nameList;
    /**
     * Each byte is a card kind split as faceIndex = kind >> 2 and slot = kind % 4; for example
     * kind 29 gives face 7, slot 1.
     */
    private byte[] handBytes;
    /**
     * Kinds of the cards in the last accepted play, in hand order, as written into the outgoing
     * message.
     */
    private byte[] playBytes;
    /**
     * Index of the hand card under the pointer image; the pointer keys keep it within 0 ..
     * deckSize - 1.
     */
    private int cursorIndex;
    /**
     * The pointer sits 60 pixels above the bottom, 10 pixels below the card row drawn at
     * screenHeight - handY.
     */
    private int cursorY;
    public String playerName;
    public String turnName;
    /**
     * Shape code of the play being validated, written by classifyPlay only when it succeeds: 1 one
     * card, 2 two equal values, 3 three equal values, 4 a run, 10 a six-card pair run, 11 four
     * equal values, 12 an eight-card pair run.
     */
    private static int lastPlayType;
    /**
     * Shape code of the cards on the table, compared with lastPlayType when a play is checked.
     */
    public int tablePlayType;
    public CardView[] tableCards;
    /**
     * Three cards drawn side by side at the table centre in place of the table play while newRound
     * is set.
     */
    private CardView[] pointerCards;
    /**
     * When set, a play is accepted only if its first card has the same kind as the first card in
     * the hand; a valid play of that kind clears it.
     */
    public boolean mustPlayLowest;
    public boolean played;
    /**
     * With this set the play key treats the player as out of turn, where only an eight-card pair
     * run can be played.
     */
    public boolean blockedFlag;
    /**
     * On the player's turn this lets any shape classifyPlay accepts through without comparing
     * against the table; paint also shows pointerCards instead of the table.
     */
    public boolean newRound;
    public int turnCount;
    public String statusText;
    /**
     * While set, keys are ignored and paint and update run the deal animation; update clears it
     * when the deal finishes.
     */
    public static boolean tutorialMode;
    /**
     * True while tableCards slide toward their target; it is cleared, together with previousCards,
     * on arrival.
     */
    private boolean animating;
    /**
     * frameIndex counts cards already dealt in the tutorial animation, and frameTick alternates 0
     * and 1 within each card.
     */
    private int frameIndex;
    private int frameTick;
    /**
     * Minimum milliseconds between tutorial animation steps.
     */
    private long frameDelay;
    private long lastFrameTime;
    /**
     * Horizontal gap between neighbouring cards in a hand row, and also the pointer's step per
     * index.
     */
    private static int cardSpacing;
    private static int handStartX;
    private static int handY;
    private static boolean showHand;
    /**
     * Slide state: target point, per-update step and current point of the leftmost table card.
     */
    private int targetX;
    private int targetY;
    private int stepX;
    private int stepY;
    private int curX;
    private int curY;
    /**
     * One row per seat, built by prepareOpponents; a row stays null when no player name matches
     * the seat.
     */
    private CardView[][] opponentCards;
    /**
     * Scratch length shared by paint, paintCards, update, setTableCards, isValidPlay and
     * prepareOpponents; its value only matters inside the loop that sets it.
     */
    private int rowCount;
    private int colCount;
    /**
     * Table cards replaced by the last setTableCards call. They are drawn under the new ones until
     * the slide ends.
     */
    public CardView[] previousCards;
    /**
     * Set after a play is sent. While it is set, the play key only lowers raised cards, and
     * nothing in this class clears it after the constructor.
     */
    public boolean sending;
    public int originX, originY;
    /**
     * Set by prepareOpponents. While set, paint draws opponentCards instead of the own hand and
     * pointer, and cards cannot be raised or lowered.
     */
    public static boolean opponentMode = false;

    public CardHandScreen(byte[] bytes)
    {
        mustPlayLowest = false;
        blockedFlag = false;
        newRound = false;
        try
        {
            // If loading either image throws IOException, the trace is printed and construction
            // continues; handImage stays null if its load failed.
            CardView.loadImages();
            CardView.labelOffsetX = 6;
            CardView.labelOffsetY = 8;
            CardView.valueOffsetX = 6;
            CardView.valueOffsetY = 21;
            cardSpacing = 10;
            cursorY = Screen.screenHeight - 60;
            // Centres a row one cell wide plus twelve quarter-cells. For example, a 176-pixel
            // screen with 20-pixel cells gives (176 - 20 - 60) >> 1 = 48; narrow screens start at
            // 0.
            if(Screen.screenWidth > 130)
                handStartX = (Screen.screenWidth - CardView.cellWidth - (CardView.cellWidth >> 2) * 12) >> 1;
            else
                handStartX = 0;
            handY = 70;
            if(handImage == null)
                handImage = Image.createImage("/hand.png");
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        nameList = new String[4];
        cardCount = 0;
        handBytes = bytes;
        showHand = true;
        sending = false;
        deckSize = handBytes.length;
        handCards = new CardView[deckSize];
        // cardCount is zero here, so both arrays start empty and the table loop below creates
        // nothing.
        selectedCards = new CardView[cardCount];
        tableCards = new CardView[cardCount];
        pointerCards = new CardView[3];
        for(int i = 0; i < pointerCards.length; i++)
        {
            pointerCards[i] = new CardView();
            // Three cards 10 pixels apart, starting 30 left of centre. Because >> binds looser
            // than -, the vertical position is (screenHeight - 130) halved.
            pointerCards[i].setPosition((Screen.screenWidth >> 1) - 30 + i * 10, Screen.screenHeight - 130 >> 1);
        }

        for(int i = 0; i < cardCount; i++)
            tableCards[i] = new CardView();

        // nameList has four slots, so a playerCount above four throws
        // ArrayIndexOutOfBoundsException here.
        for(int i = 0; i < ChatActivity.instance.playerCount; i++)
            nameList[i] = ChatActivity.instance.players[i];

        for(int i = 0; i < deckSize; i++)
        {
            handCards[i] = new CardView();
            handCards[i].kind = handBytes[i];
            handCards[i].faceIndex = (byte)(handBytes[i] >> 2);
            handCards[i].slot = (byte)(handBytes[i] % 4);
            // This spread is temporary; layoutHand below repositions every card.
            handCards[i].setPosition(50 + i * 14, Screen.screenHeight - 100);
            if(i == deckSize - 1)
                handCards[i].selected = true;
        }

        cursorIndex = 0;
        layoutHand();
        // The tutorial counters start at the first card, and the frame timer is measured from
        // construction.
        frameIndex = frameTick = 0;
        frameDelay = 10L;
        lastFrameTime = System.currentTimeMillis();
    }

    /**
     * Returns false after handling codes 12 to 16. A pointer move stopped at either end of the
     * hand returns true instead, as do code 17 and any other code.
     */
    public final boolean handleKey(int i)
    {
        // During the tutorial deal every key is ignored and reported with false.
        if(tutorialMode)
            return false;
        boolean agree = true;
        switch(i)
        {
        case 12: // '\f'
            // Raises the card under the pointer by 20 pixels, marks it flipped and sets the
            // selected flag on it and on its left neighbour.
            if(!opponentMode && deckSize > 0 && !handCards[cursorIndex].flipped)
            {
                handCards[cursorIndex].flipped = true;
                handCards[cursorIndex].posY -= 20;
                handCards[cursorIndex].selected = true;
                if(cursorIndex > 0)
                    handCards[cursorIndex - 1].selected = true;
            }
            return false;

        case 13: // '\r'
            if(!opponentMode && deckSize > 0 && handCards[cursorIndex].flipped)
            {
                // Lowering undoes the raise. The selected flags of this card and its left
                // neighbour are recomputed from the neighbours' flipped states rather than simply
                // cleared.
                handCards[cursorIndex].flipped = false;
                handCards[cursorIndex].posY += 20;
                if(cursorIndex != deckSize - 1)
                    handCards[cursorIndex].selected = handCards[cursorIndex + 1].flipped;
                if(cursorIndex > 0)
                    handCards[cursorIndex - 1].selected = handCards[cursorIndex - 1].flipped;
            }
            return false;

        case 14: // '\016'
            // Moving left from index 0 stays at 0 and returns true, and the right move does the
            // same at the last card; other moves return false.
            cursorIndex--;
            if(cursorIndex < 0)
            {
                cursorIndex = 0;
                break;
            }
            return false;

        case 15: // '\017'
            cursorIndex++;
            if(cursorIndex > deckSize - 1)
            {
                cursorIndex = deckSize - 1;
                break;
            }
            return false;

        case 16: // '\020'
            // Play key: counts raised cards into cardCount, then copies them in hand order into
            // selectedCards.
            for(int i1 = 0; i1 < deckSize; i1++)
                if(handCards[i1].flipped)
                    cardCount++;

            selectedCards = new CardView[cardCount];
            playBytes = new byte[cardCount];
            for(int j = 0, j2 = 0; j2 < deckSize; j2++)
                if(handCards[j2].flipped)
                {
                    selectedCards[j] = new CardView();
                    selectedCards[j].kind = handCards[j2].kind;
                    selectedCards[j].faceIndex = handCards[j2].faceIndex;
                    selectedCards[j].slot = handCards[j2].slot;
                    j++;
                }

            // While a previous play is still marked as sending, the raised cards are only lowered.
            if(!sending)
            {
                byte kinds[] = CardView.extractKinds(selectedCards);
                int newPlayType = -1;
                boolean valid = false;
                // Out of turn (blocked, or the login name differs from turnName), only an
                // eight-card pair run is considered. It is allowed only over a table of type 10 or
                // 11, or over one or two cards ending in face 15.
                if(blockedFlag || !ChatActivity.loginName.equals(turnName)) {
                    if(kinds.length == 8 && isPairRun(kinds, 0))
                        newPlayType = 12;

                    if(newPlayType != -1)
                    {
                        if(tablePlayType != 10 && tablePlayType != 11 && (tableCards.length != 1 && tableCards.length != 2 || tableCards[tableCards.length - 1].faceIndex != 15))
                            valid = false;
                        else {
                            lastPlayType = newPlayType;
                            valid = true;
                        }
                    }
                    else
                        valid = false;
                } else {
                    // If the selection does not start with the hand's first card, valid stays
                    // false and nothing else is checked.
                    if(mustPlayLowest && firstCardValue(selectedCards) == firstCardValue(handCards)) {
                        if(isValidPlay(kinds, 0))
                        {
                            valid = true;
                            mustPlayLowest = false;
                        } else
                            valid = false;
                    } else if(!mustPlayLowest)
                        if(isValidPlay(kinds, 0))
                        {
                            if(newRound)
                            {
                                valid = true;
                            } else {
                                // compare the new play against the cards on the table
                                int type = lastPlayType;
                                CardView plan[] = selectedCards;
                                int cards = tablePlayType;
                                CardView prev[] = tableCards;
                                int waits = 0;
                                CardView prevc[] = prev;
                                int cardC = cards;
                                CardView plannedC[] = plan;
                                int planT = type;
                                valid = false;
                                // Same shape: equal card count and a higher last kind win. A pair
                                // ending in kind 33 beats one ending in 29, but a four-card run
                                // cannot beat a three-card run.
                                if(planT == cardC) {
                                    if(plannedC.length == prevc.length && plannedC[plannedC.length - 1].kind > prevc[prevc.length - 1].kind)
                                    {
                                        valid = true;
                                        if(waits == 1)
                                            if(planT == 1 && plannedC[0].slot != prevc[0].slot && plannedC[0].faceIndex != 15)
                                                valid = false;
                                            else
                                            if(planT == 2 && plannedC[0].slot != prevc[0].slot && plannedC[0].faceIndex != 15)
                                                valid = false;
                                            else
                                            if(planT == 3 && (plannedC[0].slot != prevc[0].slot || plannedC[1].slot != prevc[1].slot || plannedC[2].slot != prevc[2].slot) && plannedC[0].faceIndex != 15)
                                                valid = false;
                                            else
                                            if(planT == 4 && plannedC[0].slot != prevc[0].slot)
                                                valid = false;
                                    }
                                } else {
                                    // Different shapes: a table ending in face 15 falls to types
                                    // 10, 11 or 12 when it is one card, and to 11 or 12 when it is
                                    // two. Otherwise type 10 falls to 11 or 12, and type 11 falls
                                    // to 12.
                                    if(prevc[prevc.length - 1].faceIndex == 15)
                                    {
                                        if(prevc.length == 1 && (planT == 10 || planT == 11 || planT == 12))
                                            valid = true;
                                        else
                                        if(prevc.length == 2 && (planT == 11 || planT == 12))
                                            valid = true;
                                    } else
                                    if(cardC == 10 && (planT == 12 || planT == 11))
                                        valid = true;
                                    else
                                    if(cardC == 11 && planT == 12)
                                        valid = true;
                                }
                            }
                        } else
                            valid = false;
                }
                if(valid)
                {
                    // Compacts the hand: raised cards are marked locked and the others shift left.
                    // With five cards and indices 1 and 3 raised, entries 0..2 become the old 0, 2
                    // and 4, and deckSize drops to 3.
                    for(int i2 = 0, k = 0; k < deckSize; k++)
                        if(handCards[k].flipped)
                            handCards[k].locked = true;
                        else
                            handCards[i2++] = handCards[k];

                    deckSize -= cardCount;
                    for(int l = 0; l < cardCount; l++)
                    {
                        // The played cards move to the table centre 10 pixels apart, and the last
                        // one is flagged selected.
                        selectedCards[l].setPosition((Screen.screenWidth >> 1) - 30 + l * 10, Screen.screenHeight - 130 >> 1);
                        if(l == cardCount - 1)
                            selectedCards[l].selected = true;
                        playBytes[l] = selectedCards[l].kind;
                    }

                    String localName = ChatActivity.instance.targetName;
                    String user = ChatActivity.loginName;
                    int playType = lastPlayType;
                    byte played[] = playBytes;
                    // Message 3408 carries target name, login name, play type, card count and then
                    // one byte per card, in that order.
                    Message message = new Message(3408, 39);
                    PacketWriter.writeString(localName, message);
                    PacketWriter.writeString(user, message);
                    PacketWriter.writeInt(playType, message);
                    int length;
                    PacketWriter.writeInt(length = played.length, message);
                    for(int kb = 0; kb < length; kb++)
                        PacketWriter.writeByte(played[kb], message);

                    PacketSender.send(message);
                    // Stays set, so no second play is sent until something else clears it.
                    sending = true;
                } else
                {
                    // A rejected play lowers every raised card.
                    for(int i2 = 0; i2 < deckSize; i2++)
                        if(handCards[i2].flipped)
                            handCards[i2].flipped = false;

                }
            } else
            {
                for(int i2 = 0; i2 < deckSize; i2++)
                    if(handCards[i2].flipped)
                        handCards[i2].flipped = false;

            }
            // Re-laying out the hand also removes the 20-pixel raise, since it resets every y
            // position.
            layoutHand();
            // Reset so the next play key counts from zero.
            cardCount = 0;
            // After cards are removed, the pointer is pulled back onto the last remaining card.
            if(cursorIndex >= deckSize)
                cursorIndex = deckSize - 1;
            return false;

        case 17: // '\021'
            break;

        default:
            return agree;
        }
        agree = true;
        return agree;
    }

    public final void paint(Graphics g)
    {
        g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
        if(CardHandScreen.tutorialMode)
        {
            // Deal animation: one shadow marks the deck point, and a second sits one third, then
            // two thirds of the way to the next card's slot as frameTick goes 0, then 1. Deck x 38
            // and card x 48 give 41, then 44. Dealt cards are drawn unless locked, but not once
            // frameIndex reaches deckSize.
            int tx = (Screen.screenWidth >> 1) - 50;
            int ty = Screen.screenHeight - 140 >> 1;
            CardView.drawShadow(g, tx, ty);
            if(frameIndex < deckSize)
            {
                int mx = tx + (handCards[frameIndex].posX - tx) * (frameTick + 1) / 3;
                int my = ty + (handCards[frameIndex].posY - ty) * (frameTick + 1) / 3;
                CardView.drawShadow(g, mx, my);
            }
            for(int i = 0; i < frameIndex; i++)
            {
                if(handCards[i].locked)
                    continue;
                if(frameIndex < deckSize)
                    handCards[i].paint(g);
            }

            return;
        }
        if(CardHandScreen.opponentMode)
        {
            // Every seat row is drawn, and null cells are skipped.
            rowCount = opponentCards.length;
            for(int i = 0; i < rowCount; i++)
            {
                colCount = opponentCards[i].length;
                for(int i1 = 0; i1 < colCount; i1++)
                    if(opponentCards[i][i1] != null)
                        opponentCards[i][i1].paint(g);

            }

        } else
        {
            // Locked entries belong to cards already played and are skipped.
            for(int i2 = 0; i2 < deckSize; i2++)
            {
                if(handCards[i2].locked)
                    continue;
                handCards[i2].paint(g);
            }

        }
        if(ChatActivity.instance.busyRecv)
        {
            if(CardHandScreen.showHand)
                if(newRound)
                {
                    // At a new round the three pointer cards stand in for the table.
                    rowCount = pointerCards.length;
                    for(int i3 = 0; i3 < rowCount; i3++)
                        if(pointerCards[i3] != null)
                        {
                            pointerCards[i3].paintAt(g);

                        }

                } else
                {
                    try
                    {
                        // previousCards are drawn first so the sliding new play covers the old
                        // one.
                        if(previousCards != null)
                            paintCards(g, previousCards);
                        if(tableCards != null)
                            paintCards(g, tableCards);
                    }
                    catch(NullPointerException npe)
                    {
                        npe.printStackTrace();
                    }
                } 
        }
        // The pointer image sits over the card at cursorIndex, 2 pixels right of its left edge.
        if(!CardHandScreen.opponentMode)
            g.drawImage(handImage, CardHandScreen.handStartX + 2 + cursorIndex * CardHandScreen.cardSpacing, cursorY, 0);
    }

    /**
     * Replaces the table with cards decoded from kinds and keeps the old table in previousCards.
     * It starts a slide from (i, j) toward a third of the screen width, which update then
     * advances.
     */
    public final void setTableCards(byte kinds[], int i, int j)
    {
        animating = true;
        previousCards = tableCards;
        rowCount = kinds.length;
        tableCards = new CardView[rowCount];
        for(int i1 = 0; i1 < rowCount; i1++)
        {
            tableCards[i1] = new CardView();
            tableCards[i1].kind = kinds[i1];
            tableCards[i1].faceIndex = (byte)(kinds[i1] >> 2);
            tableCards[i1].slot = (byte)(kinds[i1] % 4);
            // These coordinates are overwritten below by setPosition at the start point.
            tableCards[i1].posX = (Screen.screenWidth >> 1) - 50 + i1 * 14;
            tableCards[i1].posY = Screen.screenHeight - 140 >> 1;
            if(i1 == kinds.length - 1)
                tableCards[i1].selected = true;
        }

        targetX = Screen.screenWidth / 3;
        targetY = Screen.screenHeight - 140 >> 1;
        // Steps are a fifth of the distance, truncated: from x 10 to a target of 58 gives stepX 9.
        stepX = (targetX - i) / 5;
        stepY = (targetY - j) / 5;
        curX = i;
        curY = j;
        rowCount = tableCards.length;
        for(int i1 = 0; i1 < rowCount; i1++)
            tableCards[i1].setPosition(i + i1 * 10, j);

    }

    /**
     * Draws each non-null card. A NullPointerException inside a card's paint is printed and the
     * remaining cards are skipped.
     */
    private void paintCards(Graphics g, CardView[] cardView)
    {
        try
        {
            rowCount = cardView.length;
            for(int i = 0; i < rowCount; i++)
            {
                if(cardView[i] == null)
                    continue;
                cardView[i].paint(g);
            }

            return;
        }
        catch(NullPointerException npe)
        {
            npe.printStackTrace();
        }
        return;
    }

    /**
     * Called once per tick: advances the tutorial deal, moves sliding table cards one step and
     * counts the tick in ChatActivity.tickCount.
     */
    public final void update()
    {
        if(CardHandScreen.tutorialMode)
        {
            long l = System.currentTimeMillis();
            // Each time frameDelay passes, frameTick toggles, and every second toggle deals the
            // next card. With 13 cards the deal ends when frameIndex reaches 14, after at least 28
            // steps.
            if(l - lastFrameTime >= frameDelay)
            {
                lastFrameTime = l;
                frameTick = (frameTick + 1) % 2;
                if(frameTick == 0)
                {
                    frameIndex++;
                    if(frameIndex > deckSize)
                    {
                        CardHandScreen.tutorialMode = false;
                        frameIndex = 0;
                    }
                }
            }
        }
        if(animating && !CardHandScreen.opponentMode)
        {
            int i = curX;
            int j = curY;
            // Moves one step while more than a step remains, otherwise snaps to the target. From
            // 10 to 58 with step 9 this goes 19, 28, 37, 46, 55, then 58. A zero step leaves curX
            // unchanged, which also snaps it.
            if(CardHandScreen.absValue(targetX - curX) > CardHandScreen.absValue(stepX))
            {
                curX += stepX;
                if(curX == i)
                    curX = targetX;
            } else
            {
                curX = targetX;
            }
            if(CardHandScreen.absValue(targetY - curY) > CardHandScreen.absValue(stepY))
            {
                curY += stepY;
                if(curY == j)
                    curY = targetY;
            } else
            {
                curY = targetY;
            }
            rowCount = tableCards.length;
            for(int k = 0; k < rowCount; k++)
                tableCards[k].setPosition(curX + k * 10, curY);

            // Arrival drops the old table and ends the slide.
            if(curX == targetX && curY == targetY)
            {
                previousCards = null;
                animating = false;
            }
        }
         ChatActivity.tickCount++;
    }

    /**
     * Places card i at handStartX + 10·i on the row handY pixels above the bottom; with handStartX
     * 48, card 3 sits at x 78.
     */
    private static void layoutHand()
    {
        for(int i = 0; i < deckSize; i++)
            handCards[i].setPosition(handStartX + CardHandScreen.cardSpacing * i, Screen.screenHeight - CardHandScreen.handY);

    }

    /**
     * For each seat, finds the player whose name matches the seat's name and builds a row from
     * that player's hand, placed by the seat position.
     */
    public final void prepareOpponents()
    {
        CardHandScreen.opponentMode = true;
        opponentCards = new CardView[ChatActivity.instance.slotCount][];
        rowCount = ChatActivity.instance.players.length;
        for(int j = 0; j < ChatActivity.instance.slotCount; j++)
        {
            String s = ChatActivity.instance.slots[j].name;
            byte position = ChatActivity.instance.slots[j].position;
            for(int i = 0; i < rowCount; i++)
            {
                if(!ChatActivity.instance.players[i].equals(s))
                    continue;
                opponentCards[j] = new CardView[ChatActivity.instance.hands[i].length];
                int k = 0;
                int l = 0;
                // Position 0 uses the own hand's row, 1 the right edge at mid-height, 2 the top
                // edge and 3 the left edge. Any other value leaves the row at (0, 0).
                if(position == 0)
                {
                    k = CardHandScreen.handStartX;
                    l = Screen.screenHeight - CardHandScreen.handY;
                } else
                if(position == 1)
                {
                    // Right-aligned with a 20-pixel margin: 13 cards on a 176-pixel screen start
                    // at 176 - 130 - 20 = 26.
                    k = Screen.screenWidth - opponentCards[j].length * 10 - 20;
                    l = (Screen.screenHeight >> 1) - 5;
                } else
                if(position == 2)
                {
                    k = CardHandScreen.handStartX;
                    l = 0;
                } else
                if(position == 3)
                {
                    k = 0;
                    l = (Screen.screenHeight >> 1) - 15;
                }
                colCount = opponentCards[j].length;
                for(int i1 = 0; i1 < colCount; i1++)
                {
                    opponentCards[j][i1] = new CardView();
                    opponentCards[j][i1].kind = ChatActivity.instance.hands[i][i1];
                    opponentCards[j][i1].faceIndex = (byte)(ChatActivity.instance.hands[i][i1] >> 2);
                    opponentCards[j][i1].slot = (byte)(ChatActivity.instance.hands[i][i1] % 4);
                    opponentCards[j][i1].posX = k + i1 * CardHandScreen.cardSpacing;
                    opponentCards[j][i1].posY = l;
                    if(i1 == opponentCards[j].length - 1)
                        opponentCards[j][i1].selected = true;
                }

                // Stops at the first matching player.
                break;
            }

        }

    }

    /**
     * Returns the kind of the first card, or 0 for an empty array.
     */
    private static int firstCardValue(CardView cardView[])
    {
        if(cardView.length == 0)
            return 0;
        return cardView[0].kind;
    }

    /**
     * Mode 0 only checks the shape through classifyPlay. Mode 1 also rejects a play that would
     * leave only face-15 cards in hand, though an empty remainder passes. Every call in this class
     * passes 0, and other modes return false.
     */
    private boolean isValidPlay(byte kinds[], int i)
    {
        boolean agree = false;
        if(i == 1)
        {
            // Collects faces of the unraised cards; the array size assumes kinds holds exactly the
            // raised cards.
            int faces[] = new int[deckSize - kinds.length];
            for(int j1 = 0, j = 0; j < deckSize; j++)
                if(!handCards[j].flipped)
                    faces[j1++] = handCards[j].faceIndex;

            rowCount = faces.length;
            for(int k1 = 0; k1 < rowCount; k1++)
            {
                if(faces[k1] == 15)
                    continue;
                agree = true;
                break;
            }

            if(faces.length == 0)
                agree = true;
            if(!agree || !classifyPlay(kinds, i))
                agree = false;

            return agree;
        }
        if(i == 0)
            agree = classifyPlay(kinds, i);

        return agree;
    }

    // sets lastPlayType according to the shape of the play
    private static boolean classifyPlay(byte kinds[], int i)
    {
        // Picks the shape by card count. One card is always type 1; two need equal shifted values;
        // three or four try a run, then all-equal values; six or eight try a run, then a pair run;
        // five, seven and nine to twelve must be runs. Any other count returns false.
        boolean agree = false;
        if(kinds.length == 1)
        {
            lastPlayType = 1;
            agree = true;
            return agree;
        }
        if(kinds.length == 2)
        {
            int j = i;
            byte pair[] = kinds;
            agree = false;
            byte shifted[] = CardView.shiftBytes(pair);
            if(shifted.length == 2 && shifted[0] == shifted[1])
                agree = true;
            if(agree)
            {
                // Mode 1 also requires CardView.isMatchPair unless the shifted value is 15.
                if(j == 1 && !CardView.isMatchPair(pair[0], pair[1]) && shifted[0] != 15)
                    agree = false;
                if(agree)
                    lastPlayType = 2;
            }
            return agree;
        }
        if(kinds.length == 3)
        {
            agree = isStraight(kinds, i);
            if(agree)
            {
                lastPlayType = 4;
                return agree;
            }
            agree = false;
            byte shifted[] = CardView.shiftBytes(kinds);
            if(shifted.length == 3 && shifted[0] == shifted[1] && shifted[1] == shifted[2])
                agree = true;
            if(agree)
                lastPlayType = 3;
            return agree;
        }
        if(kinds.length == 4)
        {
            agree = isStraight(kinds, i);
            if(agree)
            {
                lastPlayType = 4;
                return agree;
            }
            byte quad[] = kinds;
            agree = false;
            byte shifted[] = CardView.shiftBytes(quad);
            if(shifted.length == 4 && shifted[0] == shifted[1] && shifted[2] == shifted[3] && shifted[0] == shifted[2])
                agree = true;
            if(agree)
                lastPlayType = 11;
            return agree;
        }
        if(kinds.length == 5)
        {
            agree = isStraight(kinds, i);
            if(agree)
                lastPlayType = 4;
            return agree;
        }
        if(kinds.length == 6)
        {
            agree = isStraight(kinds, i);
            if(agree)
            {
                lastPlayType = 4;
                return agree;
            }
            agree = isPairRun(kinds, i);
            if(agree)
                lastPlayType = 10;
            return agree;
        }
        if(kinds.length == 7)
        {
            agree = isStraight(kinds, i);
            if(agree)
                lastPlayType = 4;
            return agree;
        }
        if(kinds.length == 8)
        {
            agree = isStraight(kinds, i);
            if(agree)
            {
                lastPlayType = 4;
                return agree;
            }
            agree = isPairRun(kinds, i);
            if(agree)
                lastPlayType = 12;
            return agree;
        }
        if(kinds.length == 9)
        {
            agree = isStraight(kinds, i);
            if(agree)
                lastPlayType = 4;
            return agree;
        }
        if(kinds.length == 10)
        {
            agree = isStraight(kinds, i);
            if(agree)
                lastPlayType = 4;
            return agree;
        }
        if(kinds.length == 11)
        {
            agree = isStraight(kinds, i);
            if(agree)
                lastPlayType = 4;
            return agree;
        }
        if(kinds.length == 12)
        {
            agree = isStraight(kinds, i);
            if(agree)
                lastPlayType = 4;
        }
        return agree;
    }

    /**
     * Splits an even-length play into even and odd positions, so kinds ordered a, a', b, b', c, c'
     * give a, b, c and a', b', c'. Both halves must be runs starting on the same shifted value;
     * odd lengths fail.
     */
    private static boolean isPairRun(byte kinds[], int i)
    {
        boolean agree = false;
        if(kinds.length % 2 == 0)
        {
            int j = kinds.length >> 1;
            byte firsts[] = new byte[j];
            byte seconds[] = new byte[j];
            for(int i1 = 0; i1 < j; i1++)
            {
                firsts[i1] = kinds[i1 << 1];
                seconds[i1] = kinds[1 + (i1 << 1)];
            }

            if(isStraight(firsts, i) && isStraight(seconds, i) && CardView.shiftByte(firsts[0]) == CardView.shiftByte(seconds[0]))
            {
                agree = true;
                if(i== 1 && !CardView.isMatchPair(firsts[0], seconds[0]))
                    agree = false;
            }
        }
        return agree;
    }

    /**
     * Shifted values must rise by exactly one at each step, and the last must not be 15: 3, 4, 5
     * passes, 3, 5, 6 fails. Mode 1 also needs CardView.ret to agree across all kinds. The array
     * must not be empty.
     */
    private static boolean isStraight(byte kinds[], int i)
    {
        boolean agree = true;
        byte shifted[] = CardView.shiftBytes(kinds);
        if(shifted[shifted.length - 1] != 15)
        {
            int k = shifted.length - 1;
            for(int j = 0; j < k; j++)
                if(shifted[j + 1] - 1 != shifted[j])
                {
                    agree = false;
                    break;
                }

        } else
        {
            agree = false;
        }
        if(i == 1 && agree)
        {
            int i1 = kinds.length;
            for(int j1 = 1; j1 < i1; j1++)
                if(CardView.ret(kinds[j1]) != CardView.ret(kinds[j1 - 1]))
                    return false;

        }
        return agree;
    }

    /**
     * Compares the remaining slide distance with the step size.
     */
    private static int absValue(int i)
    {
        if(i >= 0)
            return i;
        return -i;
    }

}
