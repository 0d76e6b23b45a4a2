import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

/**
 * Text input field with multi-tap entry
 * and several input modes (multi-tap, numeric, masked).
 */
public final class T9TextInput extends Item {

    // --- State flags ---
    public boolean cursorLocked = false;
    public boolean highlightEnabled = true;
    public boolean numeric;

    // --- Speed / timing ---
    public static int speedIndex = 2;
    // Multi-tap timeout in ticks, by speed index (0-6: longest to shortest)
    private static final int[] repeatDelays = new int[]{18, 14, 11, 9, 6, 4, 2};

    // --- Layout constants ---
    private static int lineHeight = 0;

    // --- Key-to-character mapping table ---
    // Each string index corresponds to a number key (0-9), * and #.
    private static String[] keyTable = new String[]{
        " 0\n\u25cb\u753c\u7542\u7545\u7544\u7546\u7548\u7547\u7543\u7534\u7533\u7532\u7536\u7539\u753a\u7541\u7535\u753d\u7531\u7538\u753f\u7540\u7530\u753b\u7537\u753e0",
        ".,[]@?!_1\"/\\$-():*+<=>;%&\n#%^&*{};'/\u25bc\u25ba\u25b2\u25c4\u25ca\u25cb\u25cf\u2460\u2461\u2462\u2463\u2464\u2465\u2466\u2467\u2468\u24691",
        "abc\u00e2\u01032\u797c\u06f9\u042c\u03c2\u2461\u0250q\u0254\u256c\u255a\u255d\u25bc\u25ba\u25b2\u25c4\u25ca\u25cb\u25cf\u25d8\u25d9\u25e6\u263a\u2640\u2642\u2660\u2663\u03b5\u03c3\u03b1\u2107\u0452\u210c\u2600\ufba5\u0665\u0277\u0273\u064e\u00ee\u00f9\u0626\u0624\u062a\u00b7\u00b6\u06f9\ufeed\u03ba\u02da\u00b3\u2130\u2118\u210b\u210c\u04a9\u0267\u0669\u0665\u210d\u210c\u064b\u0669\u2730\u272c\u2661\u2667\u2600\u2603\u2639\u263a\u24bd\u10df\u10e9\u10df\u20212",
        "def\u0111\u00ea3\u7919\u010f\u03b5\u0192\u2462p\u04d9\u0284\u0111\u25c7\u263a\u2020\u20ac\u00ab\u00bb\u2022\u25cb\u25ba\u25c4\u2642\u2640\u06dd\u06de\u06e9\u2021\u2122\u2113\u20ab\u20aa\u20a7\u20a3\u2126\u2030\u2153\u2154\u215b\u215c\u215d\u215e\u2192\u2191\u2194\u2202\u2206\u2211\u221a\u221e\u2229\u222b\u2248\u2261\u2260\u2302\u2310\u25023",
        "ghi4\u791a\u011e\u10e9\u03b9\u2463\u0253\u0265!\u00a9\u00ae\u00df\u00f0\u00ef\u0105\u010f\u012f\u0127\u0137\u0146\u0149\u03b7\u014b\u014d\u015f\u0167\u016b\u0173\u017f\u0192\u0153\u0151\u01d6\u03ad\u03b0\u03b6\u0398\u039e\u03bb\u03ba\u03b9\u03bc\u03bd\u03c4\u03c3\u03c2\u03c1\u03c0\u03c7\u03c8\u03c9\u03ca\u03cb\u03ce\u0402\u040b\u040a\u040f\u041a\u0447\u044a\u0497\u049d\u04a3\u045b\u045a\u0453\u0452\u04b3\u04b1\u04d94",
        "jkl5\u7918\u0134\u0199\u2113\u2464\u017f\u029e\u05da\u2605\u2606\u305f\u3044\u3068\u3002\u79c1\u30a2\u30fc\u30ab\u30a4\u30d6\u306f\u591a\u304f\u306e\u30b8\u30e3\u30f3\u30eb\u3067\u3055\uff1a\u30d9\u30c8\u30ca\u30e0\u30ec\u30b3\u30fc\u308b\u30ab\u30b9\u30bf\u30e0\uff08\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\uff09\u3002\u30d5\u30a9\u30fc\u30e9\u30e0\u306e\u30e1\u30f3\u30d0\u30fc\u5165\u529b\u3057\u305f\u30025",
        "mno\u00f46\u01a1\u0e53\u0e17\u0665\u25ca\u2465\u026fuo\u2554\u2566\u2550\u2557\u2560\u2557\u2551\u2554\u255d\u2554\u2563\u255a\u2569\u255d\ue803\u0669\u2730\u272c\u2661\u2667\u2600\u2603\u2639\u263a\u24bd\u10df\u10e9\u10df\u2021\ue805\ufb2e\ufb52\ufb72\ufb66\ufb47\ufb7b\ufbaf\ufd3e\ufd3f\ufdf2\ufecd\ufec5\ufeef\ufee6\ufeaf\ufef46",
        "pqrs7\u03c1\u0533\u0433\u015f\u2466db\u0279s\u03b5\u03c3\u03c6\u03af\u03b3\u03bb\u03cd\u03c0\u03b1\u03ba\u03c4\u03ce\u03bd\u00a9\u2117\u266b\u266a\u2669\u266c\u2260\u2591\u2592\u2593\u2588\u00af\u2581\u2582\u2583\u2584\u2585\u2586\u2587\u2588\u3010\u3011\u00b4`\u2022\u3005\u00bf\u00a47",
        "tuv\u01b08\u2020\u0172\u03bd\u2467\u0287n\u028c\u0668\u25cf\u25cf\u25ad\u25ad\u00b6\u25e4\u25e3\u25e2\u25e5\u2190\u2191\u2192\u2193\u2195\u2665\u00af\u00b4`\u2022\u10e6\u2665\u2666\u2663\u2660\u25ac8",
        "wxyz9\u03c9\u10ef\u045e\u0291\u2468\u028dx\u03bbz\u0648\u0637\u0639\u2122\u0623\u062e\u0628\u0631\u0623\u062f\u0642\u0626\u064a\u0631\u0629\u064a\u0629\u0645\u064a\u0627\u0629\u0639\u0629\u0642\u0645\u06279",
        "\u2606\u0301\u0300\u0309\u0323\u0303",
        "#"
    };
    /**
     * Replaces the canvas with a native TextBox holding this field's text; TextBoxListener
     * receives its OK (type 4) and Cancel (type 3) commands.
     */
    public final void showEditor() {
        TextBox box;
        (box = new TextBox("", "", 500, 0)).addCommand(new Command(Strings.okLabel(), 4, 0));
        box.addCommand(new Command(Strings.cancelLabel(), 3, 0));
        box.setCommandListener(new TextBoxListener(this, box));
        // A constraint the box rejects is only printed, and setup carries on.
        try {
            if(this.numeric) {
                // Numeric fields take PHONENUMBER (3), mode 2 PASSWORD (65536), mode 1 NUMERIC
                // (2), anything else ANY (0).
                box.setConstraints(3);
            } else if(this.inputMode == 2) {
                box.setConstraints(65536);
            } else if(this.inputMode == 1) {
                box.setConstraints(2);
            } else {
                box.setConstraints(0);
            }
        } catch(Exception e) {
            Exception error = e;
            e.printStackTrace();
        }

        // Size and constraints are set before the text, so setString is checked against both.
        box.setMaxSize(this.maxLength);
        box.setString(this.text);
        Display.getDisplay(midlet).setCurrent(box);
    }

    private String text = "";

    // --- Masked text buffer (for password mode) ---
    private String maskedText = "";


    /**
     * Holds text or maskedText, whichever the current mode shows; updateScroll() and paint()
     * refresh it.
     */
    private String displayText = "";

    // --- Cursor position and scroll ---
    private int caretPos = 0;       // character index of the caret
    private int tickCount = 0;      // animation tick counter
    private int maxLength = 50000;  // maximum allowed characters
    private int scrollX = 0;        // horizontal scroll offset in pixels

    // --- Multi-tap state ---
    private int lastKey = -1984;    // last pressed key code; sentinel value means no key
    private int keyTimer = 0;       // countdown timer for multi-tap cycling
    private int tapIndex = 0;       // position within current key's character set

    private int cursorHoldTimer = 10; // keeps the caret solid for a while after it moves

    // --- Input mode ---
    private int inputMode = 0;      // 0=multi-tap, 1=numeric, 2=masked

    /**
     * Static, so once any field sees a letter key every field stays in letter mode; nothing in
     * this class sets it back to false.
     */
    private static boolean alphaMode = false;

    /**
     * Shared by all fields; 0 in letter mode, where the case box is not drawn.
     */
    private static int modeIndicatorWidth = 0;

    // --- Case toggle ---
    private int caseIndex = 0;

    // Case label cycle: lower → capitalized → upper → digit
    private static String[] caseLabels = new String[]{"abc", "Abc", "ABC", "123"};

    /**
     * Key code that cycles the case label; setLanguage() sets it to '#' (35) or '*' (42).
     */
    private static int modeKey = 11;

    public static Canvas canvas;
    public static MIDlet midlet;
    private boolean editing;

    public static int language;
    private int idleTicks;
    private int textX;

    /**
     * Only languages 0, 1 and 2 change anything; other values keep the current tables and mode
     * key. Slots 10 and 11 are the '*' and '#' rows.
     */
    public static void setLanguage(int value) {
        language = value;
        if(language == 1) {
            keyTable[0] = " 0\n\u25cb\u753c\u7542\u7545\u7544\u7546\u7548\u7547\u7543\u7534\u7533\u7532\u7536\u7539\u753a\u7541\u7535\u753d\u7531\u7538\u753f\u7540\u7530\u753b\u7537\u753e0";
            keyTable[10] = " *";
            keyTable[11] = "#";
            modeKey = 35;
        } else if(language == 0) {
            keyTable[0] = " 0\n\u25cb\u753c\u7542\u7545\u7544\u7546\u7548\u7547\u7543\u7534\u7533\u7532\u7536\u7539\u753a\u7541\u7535\u753d\u7531\u7538\u753f\u7540\u7530\u753b\u7537\u753e0";
            keyTable[10] = "\u2606\u0301\u0300\u0309\u0323\u0303";
            keyTable[11] = "#";
            modeKey = 35;
        } else if(language == 2) {
            keyTable[0] = " 0\n\u25cb\u753c\u7542\u7545\u7544\u7546\u7548\u7547\u7543\u7534\u7533\u7532\u7536\u7539\u753a\u7541\u7535\u753d\u7531\u7538\u753f\u7540\u7530\u753b\u7537\u753e0";
            keyTable[10] = "\u2606\u0301\u0300\u0309\u0323\u0303";
            keyTable[11] = "\u2606\u0301\u0300\u0309\u0323\u0303#";
            modeKey = 42;
        }

    }

    /**
     * lineHeight and modeIndicatorWidth are static, so each new field recomputes them for all
     * fields.
     */
    private void initialize() {
        lineHeight = SmileyText.getFontHeight() + 1;
        this.middleCommand = new ItemFactory(Strings.deleteLabel(), new DeleteRepeatListener(this));
        modeIndicatorWidth = SmileyText.textWidth("ABC") + 5;
    }

    public T9TextInput() {
        this.text = "";
        this.initialize();
    }

    /**
     * The caret starts at 0, before any initial text.
     */
    public T9TextInput(String text, int maxLength, int inputMode) {
        this.text = text;
        this.maxLength = maxLength;
        this.inputMode = inputMode;
        this.updateMaskedText();
        this.initialize();
    }

    /**
     * Delete the character immediately before the caret.
     * Only operates if caret is not at position 0.
     */
    public final void deleteChar() {
        // The first condition also covers an empty text.
        if(this.caretPos > 0 && this.text.length() > 0) {
            this.text = this.text.substring(0, this.caretPos - 1)
                       + this.text.substring(this.caretPos, this.text.length());
            --this.caretPos;
            this.updateMaskedText();
            this.updateScroll();
        }
    }

    /**
     * Adjust horizontal scroll so the caret remains visible within
     * the field's clip region.
     */
    private void updateScroll() {
        // Determine which string to measure for display width
        if(this.inputMode == 2) {
            this.displayText = this.maskedText;
        } else {
            this.displayText = this.text;
        }

        // If scrolled left but there's now space on the right, snap back
        if(this.scrollX < 0 && SmileyText.textWidth(this.displayText)
               + this.scrollX < this.width - 4 - 13 - modeIndicatorWidth) {
            // Text that no longer fills the box is pulled right so its end stays near the right
            // edge.
            this.scrollX = this.width - 10 - modeIndicatorWidth
                          - SmileyText.textWidth(this.displayText);
        }

        // If caret is left of the visible area, scroll right
        if(this.scrollX + SmileyText.textWidth(this.displayText.substring(0,
                this.caretPos)) <= 0) {
            // Caret at or past the left edge: scroll so it sits 40 px inside; a caret 100 px into
            // the text gives scrollX -60.
            this.scrollX = -SmileyText.textWidth(this.displayText.substring(
                    0, this.caretPos));
            this.scrollX += 40;
        } else if(this.scrollX + SmileyText.textWidth(this.displayText.substring(
                0, this.caretPos)) >= this.width - 12 - modeIndicatorWidth) {
            // If caret is right of the visible area, scroll left
            this.scrollX = this.width - 10 - modeIndicatorWidth
                          - SmileyText.textWidth(this.displayText.substring(
                    0, this.caretPos)) - 8;
        }

        // scrollX never goes positive, so short text always starts at the left padding.
        if(this.scrollX > 0) {
            this.scrollX = 0;
        }

    }

    /**
     * Insert a character at the caret position.
     */
    private void insertChar(int ch) {
        // editing is set even when the field is full and nothing is inserted.
        this.editing = true;
        // In numeric mode, redirect to full editor
        if(this.numeric) {
            // the editor opens with the key typed in it
            this.insertText(String.valueOf((char) ch));
            this.showEditor();
            return;
        }

        // A full field drops the character without notice.
        if(this.text.length() < this.maxLength) {
            String updated = this.text.substring(0, this.caretPos) + (char)ch;
            if(this.caretPos < this.text.length()) {
                updated = updated + this.text.substring(this.caretPos, this.text.length());
            }

            this.text = updated;
            ++this.caretPos;
            this.updateMaskedText();
            this.updateScroll();
        }

    }

    /**
     * idleTicks counts calls here and handleKey() resets it, so it measures how long one key is
     * held.
     */
    public final void onKeyPressed(int keyCode) {
        // Holding a key replaces the last character with the key's final
        // character; holding key 19 clears the field
        idleTicks++;
        super.onKeyPressed(keyCode);
        // Only codes below 12 pass, and they index keyTable directly rather than through keyCode -
        // 48. Resetting idleTicks repeats the replacement every 16 held calls; code 19 needs 21.
        if(idleTicks > 15 && !alphaMode && keyCode < keyTable.length) {
            deleteChar();
            insertChar(keyTable[keyCode].charAt(keyTable[keyCode].length() - 1));
            keyTimer = repeatDelays[speedIndex];
            idleTicks = 0;
        }
        if(idleTicks > 20 && keyCode == 19) {
            setText("");
            idleTicks = 0;
        }
    }
    /**
     * Early exits return false; digit and unmatched keys fall through to true, and key 15 that
     * cannot move the caret returns true only when it switches editing off.
     */
    public final boolean handleKey(int keyCode) {
        // Key 16 on an empty field → open full editor
        if(this.text.length() <= 0 && keyCode == 16) {
            this.showEditor();
            return false;
        }

        idleTicks = 0;

        // Determine if we're in alphanumeric key range
        if(keyCode >= 65 && keyCode <= 122) {
            if(this.inputMode == 1) {
                return false; // numeric mode ignores letters
            }

            alphaMode = true;
            modeIndicatorWidth = 0;
        }

        // --- Alpha mode ---
        if(alphaMode) {
            this.editing = true;

            // Pressing '-' twice quickly turns it into '_'
            if(keyCode == 45) {
                // A second '-' while keyTimer runs turns the preceding '-' into '_'; clearing
                // lastKey makes a third '-' insert a new character.
                if(keyCode == this.lastKey && this.keyTimer > 0) {
                    // Replace last char with underscore
                    this.text = this.text.substring(0, this.caretPos - 1) + '_'
                               + this.text.substring(this.caretPos);
                    this.displayText = this.text;
                    this.updateMaskedText();
                    this.updateScroll();
                    this.lastKey = -1984;
                    return false;
                }

                this.lastKey = 45;
                this.keyTimer = repeatDelays[speedIndex];
            } else {
                this.lastKey = -1984;
            }

            // Control codes below 32 fall through to the caret and delete handling below.
            if(keyCode >= 32) {
                this.insertChar(keyCode);
                return false;
            }
        }

        // --- Mode toggle key ---
        if(keyCode == modeKey) {
            // Cycles through the four caseLabels. keyTimer 1 with lastKey set to modeKey lets
            // update() time out on the next tick without dropping Abc back to abc.
            ++this.caseIndex;
            if(this.caseIndex > 3) {
                this.caseIndex = 0;
            }

            this.keyTimer = 1;
            this.lastKey = keyCode;
            return false;
        }

        // '*' and '#' become 58 and 59 so that keyCode - 48 selects table rows 10 and 11. modeKey
        // is tested first, so whichever of them is the mode key never gets here.
        if(keyCode == 42) {
            keyCode = 58;
        }

        if(keyCode == 35) {
            keyCode = 59;
        }

        // Number keys 0-9, * and #
        if(keyCode >= 48 && keyCode <= 59) {
            // Mode 1 inserts the digit itself with no cycling; modes other than 0, 1 and 2 ignore
            // digit keys.
            if(this.inputMode != 0 && this.inputMode != 2) {
                if(this.inputMode == 1) {
                    this.insertChar(keyCode);
                    this.keyTimer = 1;
                }
            } else {

                this.editing = false;

                if(this.numeric) {
                    this.insertChar(keyCode);
                } else {
                    // Check if it's same key pressed again (for multi-tap cycling)
                    if(keyCode == this.lastKey && this.caseIndex != 3) {
                        // Advance to next character in key's char set
                        this.tapIndex = (this.tapIndex + 1)
                                        % keyTable[keyCode - 48].length();
                        char ch = keyTable[keyCode - 48].charAt(this.tapIndex);

                        // Abc and ABC both upper-case here; Abc differs only in falling back to
                        // abc once the character is done.
                        if(this.caseIndex == 0) {
                            ch = Character.toLowerCase(ch);
                        } else if(this.caseIndex == 1) {
                            ch = Character.toUpperCase(ch);
                        } else if(this.caseIndex == 2) {
                            ch = Character.toUpperCase(ch);
                        } else {
                            // Digit mode — last char of set
                            ch = keyTable[keyCode - 48].charAt(
                                    keyTable[keyCode - 48].length() - 1);
                        }

                        // Replace current character (step back one first)
                        String updated = this.text.substring(0, this.caretPos - 1)
                                     + ch;

                        if(this.caretPos < this.text.length()) {
                            updated = updated + this.text.substring(this.caretPos,
                                    this.text.length());
                        }

                        this.text = updated;
                        // Each tap restarts the timeout, so the character stays open while taps
                        // keep coming.
                        this.keyTimer = repeatDelays[speedIndex];
                        this.updateMaskedText();
                        this.lastKey = keyCode;
                    } else if(this.text.length() < this.maxLength) {
                        // Different key or first press — insert new character
                        if(this.caseIndex == 1 && this.lastKey != -1984) {
                            this.caseIndex = 0;
                        }

                        this.tapIndex = 0;
                        char ch = keyTable[keyCode - 48].charAt(this.tapIndex);

                        if(this.caseIndex == 0) {
                            ch = Character.toLowerCase(ch);
                        } else if(this.caseIndex == 1) {
                            ch = Character.toUpperCase(ch);
                        } else if(this.caseIndex == 2) {
                            ch = Character.toUpperCase(ch);
                        } else {
                            ch = keyTable[keyCode - 48].charAt(
                                    keyTable[keyCode - 48].length() - 1);
                        }

                        String updated = this.text.substring(0, this.caretPos)
                                     + ch;
                        if(this.caretPos < this.text.length()) {
                            updated = updated + this.text.substring(this.caretPos,
                                    this.text.length());
                        }

                        this.text = updated;
                        this.keyTimer = repeatDelays[speedIndex];
                        ++this.caretPos;
                        this.updateMaskedText();
                        this.updateScroll();
                        this.lastKey = keyCode;
                    }
                }
            }
        } else {
            // Non-digit key — reset multi-tap state
            this.tapIndex = 0;
            this.lastKey = -1984;

            // Key 14 — move caret left
            if(keyCode == 14 && !this.cursorLocked) {
                if(this.caretPos > 0) {
                    --this.caretPos;
                    this.updateScroll();
                    this.cursorHoldTimer = 10;
                    return false;
                }
            } else if(keyCode == 15) {
                // Key 15 — move caret right, otherwise toggle editing
                if(!this.cursorLocked && this.caretPos < this.text.length()) {
                    ++this.caretPos;
                    this.updateScroll();
                    this.cursorHoldTimer = 10;
                    return false;
                }
                // Toggle editing state
                this.editing = !this.editing;
                return !this.editing;
            } else if(keyCode == 19) {
                // Clear key — delete character before caret
                this.deleteChar();
                return false;
            } else {
                // A recorded key makes the next digit count as a follow-up press, which drops Abc
                // to abc.
                this.lastKey = keyCode;
            }
        }
        return true;
    }

    /** If already focused, open the editor; otherwise select this item. */
    public final void onPointerReleased(int y) {
        if(this.isFocused()) {
            this.showEditor();
        } else {
            // Focus this item
            this.owner.selectItem(this);
        }
    }

    /**
     * Render the text field with:
     * - clipped text area (scrollable)
     * - mode indicator (case label unless in alpha mode)
     * - caret (blinking vertical bar)
     */
    public final void paint(Graphics graphics) {
        // Centers the font vertically in the field.
        int textY = this.y + (this.height - SmileyText.fontHeight >> 1);
        boolean focused = this.isFocused();

        // Select text to display based on input mode
        if(this.inputMode == 2) {
            this.displayText = this.maskedText;
        } else {
            this.displayText = this.text;
        }

        graphics.setColor(Theme.getEdgeColor()); // border

        if(focused && this.highlightEnabled) {
            // Focused state: draw white background and mode indicator box
            int indicatorRight = this.x + this.width - 3;
            graphics.setColor(Theme.getCanvasWhite());
            graphics.fillRect(this.x + 1, this.y + 1, this.width - 2, this.height - 2);

            if(!alphaMode) {
                // Draw case-mode indicator box on right side
                graphics.setColor(Theme.getSelectedTextColor());
                Button.drawBevelFrame(graphics, indicatorRight - modeIndicatorWidth, this.y + 3,
                        modeIndicatorWidth, this.height - 6);
                graphics.setColor(Theme.getEdgeColor());
                SmileyText.drawAligned(graphics, caseLabels[this.caseIndex],
                        indicatorRight - (modeIndicatorWidth >> 1), textY, 1);
            }

            // Draw focus border
            graphics.setColor(Theme.getGlowColor());
            graphics.drawRect(this.x, this.y, this.width, this.height);
            graphics.setColor(Theme.getAccentFill());
        }

        // Drawn when unfocused or when focus highlighting is off.
        if(focused && !this.highlightEnabled || !focused) {
            // Unfocused / not highlighted: draw simple shadow effect
            int shadowY = this.y + 2;
            graphics.setColor(14081764); // light shadow
            graphics.fillRect(this.x + 1, shadowY, this.width - 2, 1);
            graphics.fillRect(this.x + 2, shadowY, 1, this.height - 2);
            graphics.setColor(Theme.getEdgeColor());
        }

        // Inner frame around the text area
        int left = this.x + 2;
        int top = this.y + 2;
        int innerWidth = this.width - 3;
        int innerHeight = this.height - 3;
        int frameWidth = innerWidth;
        int frameTop = top;
        int frameLeft = left;
        Graphics frameGraphics = graphics;
        graphics.fillRect(frameLeft, frameTop - 1, frameWidth, 1); // top line
        frameGraphics.fillRect(frameLeft, frameTop + innerHeight, frameWidth, 1); // bottom line
        frameGraphics.fillRect(frameLeft - 1, frameTop, 1, innerHeight); // left line
        frameGraphics.fillRect(frameLeft + frameWidth, frameTop, 1, innerHeight); // right line

        // The clip top is held at or below owner.scrollY and its width leaves out the case box, so
        // text cannot paint over either.
        int clipTop = this.y + 1;

        // scrollX is 0 or negative, so text starts 4 px in and slides left as the caret moves
        // right.
        this.textX = 4 + this.scrollX + this.x;
        // Set clip region to the text drawing area
        graphics.setClip(this.x + 3, clipTop > this.owner.scrollY ? clipTop : this.owner.scrollY,
                this.width - modeIndicatorWidth - 8, this.height - 4);

        // Draw text
        graphics.setColor(0);
        SmileyText.drawAligned(graphics, this.displayText, this.textX, textY, 0);

        // Draw blinking caret
        if(focused) {
            // The first color shows only when no multi-tap character is open and the caret moved
            // recently or the blink is on; tickCount / 5 % 2 gives 5 ticks on, 5 off.
            if(this.keyTimer == 0
               && (this.cursorHoldTimer > 0 || this.tickCount / 5 % 2 == 0)) {
                graphics.setColor(255);
            } else {
                graphics.setColor(11184895);
            }

            // The caret x is the measured width of the text before it, less 1 px.
            graphics.fillRect(this.textX
                          + SmileyText.textWidth(this.displayText.substring(0, this.caretPos))
                          - 1, this.y + (this.height - lineHeight) / 2 + 1, 1,
                    lineHeight);
        }

    }

    private void updateMaskedText() {
        // Outside mode 2 maskedText is left untouched. One star per character; while keyTimer
        // runs, the character just before the caret shows in clear until update() re-masks it.
        if(this.inputMode == 2) {
            this.maskedText = "";

            for(int i = 0; i < this.text.length(); ++i) {
                this.maskedText = this.maskedText + "*";
            }

            if(this.keyTimer > 0 && this.caretPos > 0) {
                this.maskedText = this.maskedText.substring(0, this.caretPos - 1)
                                 + this.text.charAt(this.caretPos - 1)
                                 + this.maskedText.substring(this.caretPos,
                                        this.maskedText.length());
            }
        }

    }

    /** Nothing to draw here; the frame is drawn in paint(). */
    public final void paintBorder(Graphics graphics) {

    }

    /** Tick update — advance animation counter and handle key-timeout. */
    public final void update() {
        // Called once per tick; keyTimer counts the multi-tap window down to 0.
        ++this.tickCount;
        if(this.keyTimer > 0) {
            --this.keyTimer;
            if(this.keyTimer == 0) {
                // Multi-tap timeout — finalize current character
                this.tapIndex = 0;
                // Abc survives a timeout only when the mode key was the last key.
                if(this.caseIndex == 1 && this.lastKey != modeKey) {
                    this.caseIndex = 0;
                }

                this.lastKey = -1984;
                // Re-masks the character shown during the window.
                this.updateMaskedText();
            }
        }

        if(this.cursorHoldTimer > 0) {
            --this.cursorHoldTimer;
        }

    }

    // --- Getters / Setters ---

    public final String getText() {
        return this.text;
    }

    public final void setText(String value) {
        // null is ignored. keyTimer is cleared before masking, so no character shows in clear, and
        // the caret goes to the end.
        if(value != null) {
            this.lastKey = -1984;
            this.keyTimer = 0;
            this.tapIndex = 0;
            this.text = value;
            this.displayText = value;
            this.updateMaskedText();
            this.caretPos = value.length();
            this.updateScroll();
        }
    }

    /** Insert text at the current caret position. */
    public final void insertText(String value) {
        // The caret moves past the inserted text.
        this.text = this.text.substring(0, this.caretPos) + value
                    + this.text.substring(this.caretPos);
        this.updateMaskedText();
        this.caretPos += value.length();
        this.updateScroll();
    }

    public final void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public final void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }
}
