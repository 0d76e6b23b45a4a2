import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The one full-screen Canvas of Vitalk: loop, screen stack, overlays, and the listener of every inbound packet. */
public class App extends Canvas implements Runnable, CommandListener2 {

	// ---- start-up, loop and settings ----

	public static App instance;
	public static boolean running = true;
	public static boolean autoLogin, sound, vibrate;
	// layout, set from the canvas size (Screen holds the same values under its own names)
	public static int screenWidth, width, screenHeight, barHeight, softKeyHeight, bottomBarHeight;
	public static int topBarHeight, topMargin, headerHeight;
	public static Image spinner;

	public int frameCount;
	public boolean keepMenus;
	public boolean progressCancelable;
	public ItemStyle popup;
	public int slideDirection;
	public String[] statusLines = new String[3];
	public String[] shownStatus = new String[3];
	private final Image[] statusImages = new Image[3];
	private final int[] statusTicks = new int[3];

	/**
	 * Key slots 0..9 are the digits, 10 star, 11 pound, 12..15 up, down, left and right, 16 fire,
	 * and 17..19 the codes -6, -7 and -8; keyIndex never gives 20.
	 */
	private final boolean[] pressed = new boolean[21];
	private final boolean[] held = new boolean[21];
	/**
	 * One slot only: a later character in the same tick overwrites an earlier one.
	 */
	private final int[] chars = new int[1];
	private final boolean[] arrived = new boolean[21];
	private int arrivedChar;
	/**
	 * Always all false. They stand in for the keys while an overlay takes the input.
	 */
	private final boolean[] noKeys = new boolean[21];
	private final int[] noChars = new int[1];
	final Vector screens = new Vector();
	Screen current;
	private Screen returnScreen;
	// the screen shown when each screen was added: closing it goes back there
	private final Hashtable openers = new Hashtable();
	// overlays over the current screen, topmost last: popup menus (ItemStyle) and boxes (Box)
	final Vector overlays = new Vector();
	private String toast;
	private int toastTicks;
	private int pointerKey = -1;
	private boolean pointerOnScreen;
	private Thread loop;

	// a dialog, message, confirm, wait or progress box
	static final class Box {
		String[] lines;
		ItemFactory left, centre, right;
		boolean closes, waiting, progress;
	}

	public App() {
		instance = this;
		setFullScreenMode(true);
		T9TextInput.canvas = this;
		Theme.themeIndex = ViTalk.getColor();
		T9TextInput.speedIndex = ViTalk.getTypingSpeed();
		Strings.language = ViTalk.getLang();
		autoLogin = ViTalk.readFlag("atlog", false);
		sound = ViTalk.readFlag("sound", true);
		vibrate = ViTalk.readFlag("vibrate", true);
		try {
			// Without the image, spinner stays null.
			spinner = Image.createImage("/spinner.png");
		} catch (IOException e) {
		}
		// Runs after the settings are read; the layout depends on SmileyText.fontHeight.
		setLayout(getWidth(), getHeight());
	}

	public static App getInstance() {
		return instance;
	}

	/**
	 * Example with a font height of 12 on a 240x320 canvas: barHeight 16, contentTop 19,
	 * screenHeight 320 - 16 - 4 = 300, and labelY 300 + 3 + ((16 + 1 - 12) >> 1) = 305.
	 */
	private static void setLayout(int w, int h) {
		int fontHeight = SmileyText.fontHeight;
		Screen.screenWidth = screenWidth = width = w;
		Screen.barHeight = barHeight = softKeyHeight = bottomBarHeight = fontHeight + 4;
		Screen.contentTop = topBarHeight = topMargin = headerHeight = barHeight + 3;
		Screen.screenHeight = Screen.contentHeight = screenHeight = h - barHeight - 4;
		Screen.labelY = screenHeight + 3 + ((barHeight + 1 - fontHeight) >> 1);
	}

	protected void sizeChanged(int w, int h) {
		setLayout(w, h);
	}

	protected void showNotify() {
		// The loop starts only on the first showNotify; later ones leave it running.
		if (loop == null) {
			loop = new Thread(this);
			loop.start();
		}
	}

	public void run() {
		T9TextInput.midlet = ViTalk.instance;
		initNetwork();
		// Any stored language outside 0..2 is treated as none chosen.
		if (Strings.language < 0 || Strings.language > 2) {
			showLanguages();
		} else {
			rebuild();
		}
		while (running) {
			long start = System.currentTimeMillis();
			try {
				// a tap (on the event thread) waits for the tick to end: screens and overlays change on one thread at a time
				synchronized (arrived) {
					tick();
				}
				repaint();
				serviceRepaints();
			} catch (RuntimeException e) {
				// the keys of a tick that failed are not handled again
				clearKeys();
			}
			// A tick is timed to about 50 ms, which gives about 20 ticks a second, with a sleep of
			// at least 5 ms even when a tick overruns.
			long rest = 50 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(rest > 5 ? rest : 5);
			} catch (InterruptedException e) {
			}
		}
		// a session ends with the program: its contact list is kept for the next login
		if (getSessionToken() != null) {
			ContactListScreen.reset();
		}
		ViTalk.instance.notifyDestroyed();
	}

	// first run: the language chooser
	private void showLanguages() {
		// until one is chosen, the chooser's own texts are English
		Strings.language = 0;
		ItemLayout chooser = new ItemLayout();
		chooser.title = " Vitalk ";
		chooser.selectItem(ItemFactory.addButton(chooser, "English", -1, new SetModeZeroAction(this), chooser.leftMargin, chooser.totalHeight + 5, chooser.width));
		ItemFactory.addButton(chooser, "Tieng Viet khong dau", -1, new SetModeOneAction(this), chooser.leftMargin, chooser.totalHeight + 5, chooser.width);
		ItemFactory.addButton(chooser, "Ti\u1ebfng Vi\u1ec7t c\u00f3 d\u1ea5u", -1, new SetModeTwoAction(this), chooser.leftMargin, chooser.totalHeight + 5, chooser.width);
		showScreen(chooser);
	}

	// builds and shows the login screen in the chosen language, dropping every other screen
	public void rebuild() {
		T9TextInput.setLanguage(Strings.language);
		screens.removeAllElements();
		openers.clear();
		clearAll();
		current = null;
		showScreen(new LoginScreen());
	}

	public void exit() {
		PacketSender.disconnect();
		ViTalk.clearRunning();
	}

	public void vibrate() {
		if (vibrate) {
			Display.getDisplay(ViTalk.instance).vibrate(300);
		}
	}

	// ---- keys and pointer ----

	// keys come on the event thread: they wait in arrived[] until the loop takes them at the start of a tick
	protected void keyPressed(int keyCode) {
		int i = keyIndex(keyCode);
		synchronized (arrived) {
			// The character is kept even when the key has no slot.
			if (keyCode > 0) {
				arrivedChar = keyCode;
			}
			if (i >= 0) {
				arrived[i] = true;
				held[i] = true;
			}
		}
	}

	/**
	 * A key pressed and released within one tick still shows as pressed on that tick. held keeps
	 * whatever keyPressed and keyReleased last set.
	 */
	private void takeKeys() {
		synchronized (arrived) {
			for (int i = 0; i < 21; i++) {
				if (arrived[i]) {
					pressed[i] = true;
					arrived[i] = false;
				}
			}
			if (arrivedChar != 0) {
				chars[0] = arrivedChar;
				arrivedChar = 0;
			}
		}
	}

	protected void keyReleased(int keyCode) {
		int i = keyIndex(keyCode);
		if (i >= 0) {
			held[i] = false;
		}
	}

	private int keyIndex(int keyCode) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			return keyCode - KEY_NUM0;
		}
		if (keyCode == KEY_STAR) {
			return 10;
		}
		if (keyCode == KEY_POUND) {
			return 11;
		}
		// Any other positive code is a character, so letters never reach getGameAction and never
		// act as arrows.
		if (keyCode > 0) {
			return -1;
		}
		if (keyCode == -6) {
			return 17;
		}
		if (keyCode == -7) {
			return 18;
		}
		if (keyCode == -8) {
			return 19;
		}
		switch (getGameAction(keyCode)) {
		case UP:
			return 12;
		case DOWN:
			return 13;
		case LEFT:
			return 14;
		case RIGHT:
			return 15;
		case FIRE:
			return 16;
		}
		return -1;
	}

	// forgets the keys down, so that a key that switched screens is not seen again
	public static void clearKeys() {
		App app = instance;
		synchronized (app.arrived) {
			for (int i = 0; i < 21; i++) {
				app.pressed[i] = false;
				app.held[i] = false;
				app.arrived[i] = false;
			}
			app.chars[0] = 0;
			app.arrivedChar = 0;
		}
	}

	// taps come on the event thread: each is handled between two ticks of the loop
	protected void pointerPressed(int x, int y) {
		synchronized (arrived) {
			pointerOnScreen = false;
			// A tap on the soft-key bar becomes a key press by thirds. With a width of 240, x < 80
			// gives 17, x < 160 gives 16, and the rest gives 18.
			if (y >= Screen.screenHeight + 3) {
				pointerKey = x < screenWidth / 3 ? 17 : x < 2 * screenWidth / 3 ? 16 : 18;
				arrived[pointerKey] = true;
				held[pointerKey] = true;
			} else if (overlays.size() > 0) {
				pointerOnOverlay(x, y);
			} else if (current != null) {
				pointerOnScreen = true;
				// Screens get coordinates relative to the top of their content, below the title
				// bar.
				current.onPointerPressed(x, y - Screen.contentTop);
			}
		}
	}

	protected void pointerDragged(int x, int y) {
		synchronized (arrived) {
			if (pointerOnScreen && current != null) {
				current.onPointerDragged(x, y - Screen.contentTop);
			}
		}
	}

	protected void pointerReleased(int x, int y) {
		synchronized (arrived) {
			// Releasing a bar tap only clears held; the press itself waits in arrived for the next
			// tick.
			if (pointerKey >= 0) {
				held[pointerKey] = false;
				pointerKey = -1;
			} else if (pointerOnScreen && current != null) {
				current.onPointerReleased(x, y - Screen.contentTop);
			}
			pointerOnScreen = false;
		}
	}

	// ---- the loop's step ----

	private void tick() {
		frameCount++;
		takeKeys();
		PacketSender.dispatchReceived();
		// A menu overlay survives a tick only while popup points at a menu; any code that adds a
		// menu to overlays must also set popup, or hideMenu drops it here.
		if (popup == null) {
			hideMenu();
		}
		// The screen is captured before the input is handled, so an input that switches screens
		// still finishes its slide on this one.
		Screen screen = current;
		if (overlays.size() > 0) {
			Object top = overlays.lastElement();
			if (top instanceof ItemStyle) {
				menuKeys((ItemStyle) top);
			} else {
				boxKeys((Box) top);
			}
			if (screen != null) {
				// While an overlay has the keys, the screen still ticks, but it gets the all-false
				// arrays and no character.
				screen.handleInput(noKeys, noKeys, noChars);
			}
		} else if (screen != null) {
			screen.handleInput(pressed, held, chars);
		}
		for (int i = 0; i < 21; i++) {
			pressed[i] = false;
		}
		chars[0] = 0;
		// The slide moves slideDistance by slideVelocity toward 0 and stops once 0 is reached or
		// passed from either side. For example, -240 at +40 a tick settles in 6 ticks.
		if (screen != null && screen.scrolling) {
			screen.slideDistance += screen.slideVelocity;
			if (screen.slideVelocity < 0 ? screen.slideDistance <= 0 : screen.slideDistance >= 0) {
				screen.slideDistance = 0;
				screen.scrolling = false;
			}
		}
		if (toastTicks > 0 && --toastTicks == 0) {
			toast = null;
		}
		// Paint reads shownStatus, a copy taken once a tick, so a line that expires on this tick
		// is still drawn in this frame.
		for (int i = 0; i < 3; i++) {
			shownStatus[i] = statusLines[i];
			if (statusTicks[i] > 0 && --statusTicks[i] == 0) {
				statusLines[i] = null;
				statusImages[i] = null;
			}
		}
	}

	private void menuKeys(ItemStyle menu) {
		int count = menu.items.size();
		// A menu is a submenu when the overlay under it is also a menu.
		boolean submenu = overlays.size() > 1 && overlays.elementAt(overlays.size() - 2) instanceof ItemStyle;
		if (count == 0 || pressed[18] || pressed[19] || pressed[14] && submenu) {
			// the left arrow closes only a submenu
			closeTop();
		} else if (pressed[12]) {
			// Wraps around: up from row 0 of 5 goes to row 4.
			menu.selected = (menu.selected + count - 1) % count;
		} else if (pressed[13]) {
			menu.selected = (menu.selected + 1) % count;
		} else if (pressed[16] || pressed[17] || pressed[15]) {
			// Keys are cleared before the choice runs, so the select key is not seen again by
			// whatever the choice opens.
			clearKeys();
			choose(menu);
		}
	}

	private void choose(ItemStyle menu) {
		if (menu.selected >= menu.items.size()) {
			return;
		}
		ItemFactory entry = (ItemFactory) menu.items.elementAt(menu.selected);
		// A submenu opens at its parent's position and becomes the popup. An altAction runs with
		// every menu left open; a plain action runs only after all the menus are closed.
		if (entry.style != null) {
			entry.style.selected = 0;
			entry.style.position = menu.position;
			overlays.addElement(entry.style);
			popup = entry.style;
		} else if (entry.altAction != null) {
			entry.altAction.perform();
		} else {
			hideMenu();
			if (entry.action != null) {
				entry.action.perform();
			}
		}
	}

	private void boxKeys(Box box) {
		ItemFactory command = null;
		if (pressed[17]) {
			command = box.left;
		} else if (pressed[16]) {
			command = box.centre;
		} else if (pressed[18] && (!box.progress || progressCancelable)) {
			command = box.right;
		}
		if (command != null && command.action != null) {
			clearKeys();
			// Only the centre command of a closing box removes the box itself. It is removed
			// before the action runs, so the action can push a new box over what is below.
			if (box.closes && command == box.centre) {
				overlays.removeElement(box);
			}
			command.action.perform();
		}
	}

	private void pointerOnOverlay(int x, int y) {
		Object top = overlays.lastElement();
		// Taps on a box are ignored; boxes answer only to keys and to the soft-key bar.
		if (!(top instanceof ItemStyle)) {
			return;
		}
		ItemStyle menu = (ItemStyle) top;
		int[] bounds = menuBounds(menu);
		// With a font height of 12, each row is 16 px: a tap 34 px below the menu's top lands on
		// row (34 - 2) / 16 = 2, counted from the first row shown.
		int row = (y - bounds[1] - 2) / rowHeight() + menuFirstRow(menu, bounds);
		// A tap outside the menu closes only the top menu. A tap below the last item does nothing.
		if (x < bounds[0] || x >= bounds[0] + bounds[2] || y < bounds[1] || y >= bounds[1] + bounds[3]) {
			closeTop();
		} else if (row < menu.items.size()) {
			menu.selected = row;
			choose(menu);
		}
	}

	// ---- screens ----

	public void addScreen(Screen screen) {
		// Adding a screen twice does nothing. The opener is whatever was shown when the screen was
		// added, so a screen added with nothing shown has no opener.
		if (!screens.contains(screen)) {
			screens.addElement(screen);
			if (current != null) {
				openers.put(screen, current);
			}
		}
	}

	// shows the screen added last
	public void afterOpen() {
		if (screens.size() > 0) {
			showScreen((Screen) screens.lastElement());
		}
	}

	public void showScreen(Screen screen) {
		addScreen(screen);
		current = screen;
		if (slideDirection != 0) {
			screen.startScroll(slideDirection);
			slideDirection = 0;
		}
	}

	// takes the screen off the stack; if it was shown, the return screen, the one it was opened from or the one below it is shown
	public void removeScreen(Screen screen) {
		// The fallback order is the return screen, then the opener, then the screen that was below
		// it. The return screen stays set after use.
		int index = screens.indexOf(screen);
		if (index < 0) {
			return;
		}
		screens.removeElementAt(index);
		Object opener = openers.remove(screen);
		if (screen != current) {
			return;
		}
		current = null;
		if (returnScreen != null && screens.contains(returnScreen)) {
			showScreen(returnScreen);
		} else if (opener != null && screens.contains(opener)) {
			showScreen((Screen) opener);
		} else if (screens.size() > 0) {
			// Removing the screen at index 0 shows the new first screen.
			showScreen((Screen) screens.elementAt(index > 0 ? index - 1 : 0));
		}
	}

	public void setReturnScreen(Screen screen) {
		returnScreen = screen;
	}

	// after the stack or an overlay changed: draw again now
	public static void redraw() {
		instance.repaint();
	}

	public Screen findScreen(int id) {
		for (int i = 0; i < screens.size(); i++) {
			Screen screen = (Screen) screens.elementAt(i);
			if (screen.screenId == id) {
				return screen;
			}
		}
		return null;
	}

	public Screen findScreenByTitle(String title) {
		for (int i = 0; i < screens.size(); i++) {
			Screen screen = (Screen) screens.elementAt(i);
			if (title.equals(screen.title)) {
				return screen;
			}
		}
		return null;
	}

	public boolean hasScreen(String title) {
		return findScreenByTitle(title) != null;
	}

	public void showScreenByTitle(String title) {
		Screen screen = findScreenByTitle(title);
		if (screen != null) {
			showScreen(screen);
		}
	}

	public void showNextScreen() {
		switchScreen(1);
	}

	public void showPreviousScreen() {
		switchScreen(-1);
	}

	private void switchScreen(int step) {
		int count = screens.size();
		if (count > 1) {
			slideDirection = -step;
			// Wraps around: from index 0 with 3 screens, a step of -1 shows index 2. A current
			// screen that is not on the stack (index -1) counts as being before index 0.
			showScreen((Screen) screens.elementAt((screens.indexOf(current) + step + count) % count));
		}
	}

	// ---- overlays ----

	public void showMenu(ItemStyle menu, int position) {
		// keepMenus lasts for one call only: when set, this menu stacks on the open ones instead
		// of replacing them.
		if (!keepMenus) {
			hideMenu();
		}
		keepMenus = false;
		menu.selected = 0;
		menu.position = position;
		overlays.addElement(menu);
		popup = menu;
	}

	// closes every popup menu
	public void hideMenu() {
		// Walks backward so that removing an entry does not skip the one after it.
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.elementAt(i) instanceof ItemStyle) {
				overlays.removeElementAt(i);
			}
		}
		popup = null;
	}

	// arg 2 on the left soft key, arg 3 on fire (centre), arg 4 on the right soft key
	public void showDialog(String text, ItemFactory left, ItemFactory centre, ItemFactory right) {
		Box box = new Box();
		// The text wraps 8 px narrower than the box, which paintBox draws screenWidth - 16 wide.
		box.lines = SmileyText.wrapText(text, screenWidth - 24);
		box.left = left;
		box.centre = centre;
		box.right = right;
		push(box);
	}

	public void showConfirm(String text, Action yes) {
		showDialog(text, null, new ItemFactory(Strings.yesLabel(), yes), new ItemFactory(Strings.no(), new BackAction(this)));
		((Box) overlays.lastElement()).closes = true;
	}

	public void showMessage(String text) {
		showDialog(text, null, new ItemFactory(Strings.okLabel(), new DismissAction(this)), null);
	}

	// a "please wait" box, until the answer replaces it or it is closed
	public void showWait(String text) {
		showDialog(text, null, null, new ItemFactory(Strings.closeLabel(), new CloseAction2(this)));
		((Box) overlays.lastElement()).waiting = true;
	}

	// a progress box; the right soft key cancels it while progressCancelable is set
	public void showProgress(String text) {
		showDialog(text, null, null, new ItemFactory(Strings.cancelLabel(), new CloseAction22(this)));
		Box box = (Box) overlays.lastElement();
		box.waiting = true;
		box.progress = true;
	}

	public void showToast(String text) {
		toast = text;
		// 40 ticks, about 2 seconds.
		toastTicks = 40;
	}

	// a status text in one of three slots over the soft keys, wrapped, shown for a few seconds (longer if long)
	public void setStatus(String text, Image image, int slot) {
		statusLines[slot] = text;
		statusImages[slot] = image;
		// text must not be null. For example, a 20-character text stays for 60 + 40 = 100 ticks,
		// about 5 seconds at 20 ticks a second.
		statusTicks[slot] = 60 + 2 * text.length();
	}

	public void showInfo(String[] lines) {
		InfoScreen screen = new InfoScreen();
		// lines[0] is both the title and the first label; an empty array throws.
		screen.title = lines[0];
		for (int i = 0; i < lines.length; i++) {
			ItemFactory.addLabels(screen, lines[i], -1);
		}
		showScreen(screen);
	}

	private void push(Box box) {
		// Only a waiting box on top is replaced; any other box stays under the new one.
		if (overlays.size() > 0 && overlays.lastElement() instanceof Box && ((Box) overlays.lastElement()).waiting) {
			overlays.removeElementAt(overlays.size() - 1);
		}
		overlays.addElement(box);
	}

	private void closeTop() {
		if (overlays.size() > 0) {
			overlays.removeElementAt(overlays.size() - 1);
		}
		popup = null;
		// popup moves to the highest menu left, so tick does not close the menus under the one
		// just closed.
		for (int i = overlays.size() - 1; i >= 0 && popup == null; i--) {
			if (overlays.elementAt(i) instanceof ItemStyle) {
				popup = (ItemStyle) overlays.elementAt(i);
			}
		}
	}

	// closes the top overlay, or returns from a native screen to the canvas
	public static void goBack() {
		App app = instance;
		// While a native displayable is shown, this only brings the canvas back, and the top
		// overlay stays.
		if (Display.getDisplay(ViTalk.instance).getCurrent() != app) {
			restoreDisplay();
			return;
		}
		app.keepMenus = false;
		app.closeTop();
	}

	// closes every overlay; the screens stay
	public void clearAll() {
		overlays.removeAllElements();
		popup = null;
		toast = null;
	}

	// back from a native screen (file browser, camera, editor) to the canvas
	public static void restoreDisplay() {
		Display.getDisplay(ViTalk.instance).setCurrent(instance);
		// Full-screen mode is set again after setCurrent, and the keys are dropped so the key that
		// left the native screen is not handled on the canvas.
		instance.setFullScreenMode(true);
		clearKeys();
	}

	// a native alert over the current displayable; shown until dismissed when wait is set
	public static void showAlert(String title, String text, boolean wait) {
		Display display = Display.getDisplay(ViTalk.instance);
		Alert alert = new Alert(title, text, null, AlertType.INFO);
		if (wait) {
			// Without wait, the alert uses the platform's default timeout.
			alert.setTimeout(Alert.FOREVER);
		}
		// MIDP throws IllegalArgumentException when the next displayable of setCurrent(Alert,
		// Displayable) is itself an Alert, so an alert over an alert simply replaces it.
		if (display.getCurrent() instanceof Alert) {
			display.setCurrent(alert);
		} else {
			display.setCurrent(alert, display.getCurrent());
		}
	}

	// the App's own dialog buttons (AppRefreshAction, AppConnectAction, AppBroadcastAction)
	static void refresh(App app) {
		goBack();
		redraw();
	}

	static void connect(App app) {
		goBack();
		App.link.reconnect();
	}

	static void broadcast(App app) {
		goBack();
	}

	// ---- painting ----

	protected void paint(Graphics g) {
		int w = getWidth();
		g.setClip(0, 0, w, getHeight());
		g.setColor(Theme.getCanvasWhite());
		g.fillRect(0, 0, w, getHeight());
		Screen screen = current;
		if (screen != null) {
			paintBar(g, 0, Screen.contentTop - 2);
			g.setColor(0x000000);
			if (screen.title != null) {
				screen.wrapTitle(screenWidth - 8);
				SmileyText.drawAligned(g, screen.wrappedTitle, screenWidth >> 1, (Screen.contentTop - 2 - SmileyText.fontHeight) >> 1, 1);
			}
			if (screen.scrolling) {
				g.translate(screen.slideDistance, 0);
			}
			screen.paint(g);
			// The translation is undone however the screen left it, and the clip is reset, before
			// the overlays are drawn.
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(0, 0, w, getHeight());
		}
		// Overlays are drawn from the bottom up, so the topmost ends up drawn last, over the rest.
		for (int i = 0; i < overlays.size(); i++) {
			Object overlay = overlays.elementAt(i);
			if (overlay instanceof ItemStyle) {
				paintMenu(g, (ItemStyle) overlay);
			} else {
				paintBox(g, (Box) overlay);
			}
		}
		if (overlays.size() > 0) {
			paintSoftKeys(g, overlays.lastElement());
		}
		int lineHeight = SmileyText.fontHeight + 4;
		// The status slots stack upward from the soft-key bar, with slot 0 lowest. Each takes as
		// many lines of fontHeight + 4 as its text wraps to.
		int y = Screen.screenHeight + 2;
		for (int i = 0; i < 3; i++) {
			if (shownStatus[i] != null) {
				int x = 4 + (statusImages[i] != null ? statusImages[i].getWidth() + 2 : 0);
				String[] lines = SmileyText.wrapText(shownStatus[i], screenWidth - x - 4);
				y -= lines.length * lineHeight;
				g.setColor(Theme.getLightFill());
				g.fillRect(0, y, screenWidth, lines.length * lineHeight);
				g.setColor(0x000000);
				if (statusImages[i] != null) {
					g.drawImage(statusImages[i], 4, y + (lineHeight >> 1), Graphics.LEFT | Graphics.VCENTER);
				}
				for (int j = 0; j < lines.length; j++) {
					SmileyText.drawAligned(g, lines[j], x, y + 2 + j * lineHeight, 0);
				}
			}
		}
		if (toast != null) {
			int tw = SmileyText.textWidth(toast) + 12;
			g.setColor(Theme.getBorderDark());
			// Subtraction binds tighter than >>, so this is (screenWidth - tw) / 2. A width of 240
			// and tw of 100 give x = 70.
			Button.drawShadowBox(g, screenWidth - tw >> 1, Screen.contentTop + 6, tw, lineHeight);
			g.setColor(0xFFFFFF);
			SmileyText.drawAligned(g, toast, screenWidth >> 1, Screen.contentTop + 8, 1);
		}
	}

	private static void paintBar(Graphics g, int y, int height) {
		int half = height >> 1;
		g.setColor(Theme.getSelectedTextColor());
		g.fillRect(0, y, screenWidth, half);
		g.setColor(Theme.getOutlineColor());
		g.fillRect(0, y + half, screenWidth, height - half);
		g.setColor(Theme.getPressedColor());
		g.fillRect(0, y + height - 1, screenWidth, 1);
	}

	private void paintBox(Graphics g, Box box) {
		int lineHeight = SmileyText.fontHeight + 2;
		int w = screenWidth - 16;
		int h = box.lines.length * lineHeight + 10;
		int maxHeight = Screen.screenHeight - Screen.contentTop;
		// A box taller than the content area is cut to fit, and the lines past its bottom are
		// clipped. For example, 20 lines at 14 px need 290 px.
		if (h > maxHeight) {
			h = maxHeight;
		}
		int x = 8;
		// (maxHeight - h) >> 1, which centres the box vertically in the content area.
		int y = Screen.contentTop + (maxHeight - h >> 1);
		paintFrame(g, x, y, w, h, Theme.getLightFill());
		g.setClip(x, y, w, h);
		g.setColor(0x000000);
		for (int i = 0; i < box.lines.length; i++) {
			SmileyText.drawAligned(g, box.lines[i], screenWidth >> 1, y + 5 + i * lineHeight, 1);
		}
		g.setClip(0, 0, getWidth(), getHeight());
	}

	// a box or menu: its dark edge, then its face
	private static void paintFrame(Graphics g, int x, int y, int w, int h, int face) {
		g.setColor(Theme.getBorderDark());
		// The dark edge is drawn one pixel larger on every side, then the face over it.
		Button.drawShadowBox(g, x - 1, y - 1, w + 2, h + 2);
		g.setColor(face);
		Button.drawShadowBox(g, x, y, w, h);
	}

	private static int rowHeight() {
		return SmileyText.fontHeight + 4;
	}

	// x, y, width, height of a menu on the screen
	private int[] menuBounds(ItemStyle menu) {
		// A menu is at least 60 px wide, fits its widest text plus 24, and is never wider than
		// screenWidth - 8.
		int w = 60;
		for (int i = 0; i < menu.items.size(); i++) {
			int textWidth = SmileyText.textWidth(((ItemFactory) menu.items.elementAt(i)).text) + 24;
			if (textWidth > w) {
				w = textWidth;
			}
		}
		if (w > screenWidth - 8) {
			w = screenWidth - 8;
		}
		// A menu taller than the content area shows fewer rows and scrolls through menuFirstRow.
		int maxRows = (Screen.screenHeight - Screen.contentTop - 4) / rowHeight();
		int rows = menu.items.size() < maxRows ? menu.items.size() : maxRows;
		int h = rows * rowHeight() + 4;
		int depth = overlays.indexOf(menu);
		int shift = 0;
		// Each menu under this one moves it 8 px, so a submenu shows offset from its parent.
		for (int i = 0; i < depth; i++) {
			if (overlays.elementAt(i) instanceof ItemStyle) {
				shift += 8;
			}
		}
		// Position 1 sits at the right edge, 2 in the centre, and any other value at the left.
		// Only position 2 is centred vertically; the others sit on the soft-key bar.
		int x = menu.position == 1 ? screenWidth - w - 2 - shift : menu.position == 2 ? (screenWidth - w >> 1) + shift : 2 + shift;
		int y = menu.position == 2 ? Screen.contentTop + (Screen.screenHeight - Screen.contentTop - h >> 1) : Screen.screenHeight + 2 - h - shift;
		return new int[] { x, y, w, h };
	}

	private int menuFirstRow(ItemStyle menu, int[] bounds) {
		int rows = (bounds[3] - 4) / rowHeight();
		// Keeps the selected row as the last one visible. With 5 rows and row 7 selected, rows
		// 3..7 are shown.
		return menu.selected < rows ? 0 : menu.selected - rows + 1;
	}

	private void paintMenu(Graphics g, ItemStyle menu) {
		int[] b = menuBounds(menu);
		int first = menuFirstRow(menu, b);
		int rows = (b[3] - 4) / rowHeight();
		paintFrame(g, b[0], b[1], b[2], b[3], Theme.getCanvasWhite());
		for (int i = first; i < first + rows && i < menu.items.size(); i++) {
			ItemFactory entry = (ItemFactory) menu.items.elementAt(i);
			int y = b[1] + 2 + (i - first) * rowHeight();
			if (i == menu.selected) {
				g.setColor(Theme.getSelectionFill());
				g.fillRect(b[0] + 2, y, b[2] - 4, rowHeight());
			}
			g.setColor(0x000000);
			SmileyText.drawAligned(g, entry.text, b[0] + 6, y + 2, 0);
			if (entry.style != null) {
				SmileyText.drawAligned(g, ">", b[0] + b[2] - 4, y + 2, 2);
			}
		}
	}

	// the soft-key labels of the top overlay, over the screen's own
	private void paintSoftKeys(Graphics g, Object top) {
		String left = "", centre = "", right = "";
		if (top instanceof ItemStyle) {
			left = Strings.selectLabel();
			right = Strings.backLabel();
		} else {
			Box box = (Box) top;
			left = box.left != null ? box.left.text : "";
			centre = box.centre != null ? box.centre.text : "";
			// The right label is hidden exactly when boxKeys would ignore the right key.
			right = box.right != null && (!box.progress || progressCancelable) ? box.right.text : "";
		}
		Screen.paintTitleBar(g);
		g.setColor(0x000000);
		SmileyText.drawAligned(g, left, 4, Screen.labelY, 0);
		SmileyText.drawAligned(g, centre, screenWidth >> 1, Screen.labelY, 1);
		SmileyText.drawAligned(g, right, screenWidth - 4, Screen.labelY, 2);
	}

	// ---- network ----

	// the link to the server (also the holder the login screen reconnects through)
	public static final PacketSender link = new PacketSender();
	// performed once when the link is open (set by LoginScreen.connect)
	public Action submitAction;
	private String sessionToken;

	// first step of a login: clears the keys, opens the link if there is none, and performs submitAction once it is set
	public static void prepare() {
		clearKeys();
		link.start();
	}

	public String getSessionToken() {
		return sessionToken;
	}

	// called once at start-up, before any packet
	void initNetwork() {
		// Each handler is keyed by service number, the second argument of the Message in Alerts.
		// The games map service 39 to type 1, 36 to 2, 45 to 3, 46 to 4 and 47 to 5, the same as
		// GAME_SERVICE. tick dispatches the received packets, so these are registered before the
		// loop's first tick.
		CommandDispatcher.setListener(this);
		PacketSender.register(7, CommandDispatcher.getInstance());
		PacketSender.register(2, new MessengerHandler(this));
		PacketSender.register(5, new ImageFetcher());
		PacketSender.register(25, new CaroHandler(this));
		PacketSender.register(36, new GameHandler(this, 2));
		PacketSender.register(39, new GameHandler(this, 1));
		PacketSender.register(45, new GameHandler(this, 3));
		PacketSender.register(46, new GameHandler(this, 4));
		PacketSender.register(47, new GameHandler(this, 5));
		PacketSender.register(4, new PageHandler(this));
		PacketSender.register(13, new FileHandler(this));
		PacketSender.register(37, new PhotoHandler(this));
		PacketSender.register(1000, new RoomHandler(this));
		PacketSender.register(1002, new ContactsHandler(this));
	}

	// ---- contacts ----

	public ContactListScreen mainScreen;
	// the contact chooser (room invitations); it shows the main list in check mode
	public SelectScreen selectScreen;
	// the Yahoo! tab
	public PeerInfo peerInfo;
	public PortalScreen portalScreen;
	public ItemStyle yahooMenu;
	public Vector pendingMessages;
	// IDs added by ID in this run
	public static Vector recentContacts = new Vector();
	// index of the shown screen when the add-contact form opened
	public static int savedScreenIndex;

	public final int currentScreenIndex() {
		return screens.indexOf(current);
	}

	// tab 0 is the contact list, tab 1 the Yahoo! list
	public final void selectTab(int tab) {
		// Any tab other than 1 shows the contact list.
		showScreen(tab == 1 ? (Screen) peerInfo : mainScreen);
	}

	public final void showHome() {
		selectTab(0);
	}

	// closes the contact chooser; the main list leaves its check mode
	public final void closeSelectScreen() {
		selectScreen.images.setTyping(false);
		selectScreen.images.rebuildRows();
		removeScreen(selectScreen);
		redraw();
	}

	// opens the chat of the room the contacts were invited to; title is the room's title
	public final void openRoomChat(String room, String[] members, String title) {
		ChatScreen chat = new ChatScreen(title, false, true, null);
		chat.subtitle = room;
		for (int i = 0; i < members.length; i++)
			chat.chatPanel.addLine(members[i], 2);
		addScreen(chat);
		showScreen(chat);
	}

	// the contact list kept in RMS from the last session (true: the Yahoo! list); -1 if none
	public static int findRecordIndex(boolean yahoo) {
		// Any stored record gives 1.
		return ViTalk.readRecord(yahoo ? "ylist" : "list") == null ? -1 : 1;
	}

	public static ResourceMap loadResourceMap(boolean yahoo, String user) {
		return ResourceMap.read(ViTalk.readRecord(yahoo ? "ylist" : "list"), user);
	}

	public static void saveResourceMap(boolean yahoo, String user, ResourceMap map) {
		ViTalk.writeRecord(yahoo ? "ylist" : "list", map.toBytes(user));
	}

	/**
	 * Type 2 is the Yahoo! list; every other type is the Vitalk one.
	 */
	private ChatListView contactsOf(int type) {
		return type == 2 ? peerInfo.contactList : mainScreen.contactList;
	}

	// closes the "please wait" box on top, now that the answer came
	private void endWait() {
		// Does nothing unless a waiting box is on top.
		if (overlays.size() > 0 && overlays.lastElement() instanceof Box && ((Box) overlays.lastElement()).waiting)
			goBack();
	}

	// no Yahoo! list (now): the Yahoo! tab says why in place of its "please wait" until the next Yahoo! login
	private void endYahooWait(String why) {
		peerInfo.contactList.hintLines = SmileyText.wrapText(why, peerInfo.contactList.width - 8);
		showMessage(why);
	}

	// the Yahoo! tab empties, and its names are the Vitalk ones again
	private void endYahoo() {
		PeerInfo.loginName = ContactListScreen.loginName;
		PeerInfo.displayName = ContactListScreen.displayName;
		if (peerInfo != null)
			peerInfo.contactList.setContactList(new ResourceMap());
	}

	// ---- chat ----

	public static String clipboard = "";
	// printed into every chat opened after it is set
	public static String notice;
	public static RoomInfo groupChat = new RoomInfo();
	public static Vector removedContacts = new Vector();
	public Favorites favorites = new Favorites();
	public RoomInfo roomInfo = new RoomInfo();
	public Console console = new Console();
	// the viewer of the photo being uploaded
	public PhotoViewer uploadViewer;

	// The chat with that id, opened if there is none; a Yahoo! chat for "Y! id"
	public ChatScreen getChat(String id) {
		Screen screen = findScreenByTitle(id);
		if (screen instanceof ChatScreen) {
			return (ChatScreen) screen;
		}
		// The "Y! " prefix is 3 characters, so "Y! bob" chats with "bob". The chat is added to the
		// stack but not shown.
		ChatScreen chat = new ChatScreen(id, id.startsWith("Y! "), false, null);
		if (chat.isYahoo) {
			chat.peerId = id.substring(3);
		}
		addScreen(chat);
		return chat;
	}

	// asks the server for the page of the room named in roomInfo
	public void showRoomInfo() {
		Alerts.sendPeer(1006, 1000, roomInfo.roomName);
	}

	public static boolean isImageFile(String name) {
		name = name.toLowerCase();
		return name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif");
	}

	// the left key of a server page also offers Home once the contact list exists
	public static boolean hasHomeMenu(int screenId) {
		return instance.mainScreen != null;
	}

	// a line from the peer into its chat; a toast tells of it when another screen is shown
	private void showLine(ChatScreen chat, String sender, String text) {
		chat.chatPanel.addMessage(sender, text, 3);
		// The chat scrolls to the new line even when it is not shown.
		chat.chatPanel.scrollToBottom();
		if (current != chat) {
			showToast(sender + ": " + text);
		}
	}

	// ---- games ----

	// keyed by table id; the left key of a type-1 hand drops the table's entry
	public static Hashtable links = new Hashtable();

	// the screen of a Caro room, or null
	private CaroGameScreen caro(String room) {
		// Null when no screen has that title; onTableMessage uses this to tell a Caro room from a
		// table.
		return (CaroGameScreen) findScreenByTitle("Caro Game " + room);
	}

	// ---- CommandListener2: what the handlers hand on ----

	public void onNamesAndSizes(String[] names, int[] sizes) {
	}
	public void onTableStatus(ResourceMap table, int type) {
	}
	// the Yahoo! buddy list (CommandDispatcher 6)
	public void onYahooBuddyList(ResourceMap buddies) {
		peerInfo.contactList.setContactList(buddies);
	}
	// the contact list (MessengerHandler 63), after login and on Update; kept for the next login
	public void onContactList(ResourceMap contacts) {
		mainScreen.contactList.setContactList(contacts);
		saveResourceMap(false, ContactListScreen.loginName, contacts);
		endWait();
	}
	// the server's answer to a request (MessengerHandler 19), over the wait box
	public void onNotice(String notice) {
		showMessage(notice);
	}
	// the add-by-ID form (ContactsHandler 1106), with the IDs added before
	public void onAddContactForm() {
		MenuScreen form = new MenuScreen(Strings.addContactTitle(), Strings.contactNameLabel());
		// Index 0 is "---", so index i holds recentContacts entry i - 1.
		String[] ids = new String[recentContacts.size() + 1];
		ids[0] = "---";
		for (int i = 1; i < ids.length; i++)
			ids[i] = (String) recentContacts.elementAt(i - 1);
		OptionSelector recent = ItemFactory.addChoice(form, Strings.recentLabel(), ids);
		recent.listener = new ChoiceCommitAction(this, recent, form.list);
		form.setOkAction(new AddItemAction(this, form.list, form, recent));
		showScreen(form);
	}
	// a contact's new nickname, its alias in my list (MessengerHandler 21)
	public void onContactNickname(String id, String nickname) {
		mainScreen.contactList.setContactNote(id, nickname);
	}
	// Yahoo! login accepted (CommandDispatcher 3): my Yahoo! ID and name; the Yahoo! tab
	public void onYahooLogin(String yahooId, String name) {
		PeerInfo.loginName = yahooId;
		PeerInfo.displayName = name;
		endWait();
		selectTab(1);
	}
	public void onTriple(String first, String second, String third) {
	}
	public void onFlush() {
	}
	public void onPause() {
	}
	// status message of a contact, type as onContactStatus (MessengerHandler 16, CommandDispatcher 5)
	public void onContactMessage(String id, String message, int listType) {
		contactsOf(listType).setContactMessage(id, message);
	}
	// a new link (CommandDispatcher.startSession) or the link lost (endSession): no Yahoo! session
	public void onStart() {
		endYahoo();
	}
	public void onStop() {
		endYahoo();
	}
	// the notices of the special contact (ContactsHandler 1105): the list works again
	public void onSpecialContactNotices(String notices) {
		mainScreen.contactList.isPaused = false;
		showMessage(notices);
	}
	public void onBlobReceived(int size, String offset, byte[] streamHandle, long bytesTransferred, long totalBytes, String blobId) {
	}
	public void onRecordHeader(String column, int position, String encoding, String charset, int width) {
	}
	public void onJournal(String journalName) {
	}
	// a contact moved to a group (ContactsHandler 1021)
	public void onContactMoved(String id, String group) {
		mainScreen.contactList.moveContact(id, group);
		endWait();
	}
	public void onUnlock() {
	}
	public void onChangeDetail(String table, String key, String newValue) {
	}
	public void onDelete(String table, String key) {
	}
	// a group renamed (ContactsHandler 1022)
	public void onGroupRenamed(String oldName, String newName) {
		mainScreen.contactList.renameGroup(oldName, newName);
		endWait();
	}
	// login refused (MessengerHandler 2): back on the login screen with the server's message
	public void onLoginRefused(String id, String message) {
		clearAll();
		keepMenus = false;
		showMessage(message);
	}
	// a room joined (RoomHandler 1000): its chat, with its members
	public void onRoomJoined(String room, String[] members) {
		endWait();
		if (hasScreen(room))
			showScreenByTitle(room);
		else
			openRoomChat(room, members, room);
	}
	// my own card (MessengerHandler 22): nickname, avatar, level and colour; until a Yahoo! login the Yahoo! names are these
	public void onMyCard(int index, ColumnDef card, String extra) {
		ContactListScreen.nickname = card.getNote();
		// The nickname is always taken, but the display name is taken only when it is not empty,
		// and a status message already set is kept.
		if (!card.getNote().equals(""))
			ContactListScreen.displayName = card.getNote();
		if (ContactListScreen.statusMessage.equals(""))
			ContactListScreen.statusMessage = card.getMessage();
		ContactListScreen.myAvatar = card.avatar;
		ContactListScreen.myLevelText = card.hasRanking() ? Integer.toString(card.level) : null;
		ContactListScreen.myColor = card.color;
		ChatScreen.updateTitleWidth();
		PeerInfo.loginName = ContactListScreen.loginName;
		PeerInfo.displayName = ContactListScreen.displayName;
	}
	// a contact deleted (ContactsHandler 1020)
	public void onContactDeleted(String id) {
		mainScreen.contactList.removeContact(id);
		endWait();
	}
	public void onDeleteDetail(String table, String key, String reason) {
	}
	// presence of a contact: type 1 Vitalk (MessengerHandler 20), 2 Yahoo! (CommandDispatcher 5)
	public void onContactStatus(String id, int status, int listType) {
		contactsOf(listType).setContactStatus(id, status);
	}
	// a Yahoo! line (CommandDispatcher 32): from, text
	public void onYahooMessage(String from, String text, String extra) {
		showLine(getChat("Y! " + from), from, text);
	}
	// Yahoo! login refused (CommandDispatcher 34 -1)
	public void onYahooLoginRefused() {
		endYahooWait(Strings.yahooRefused());
	}
	// Yahoo! asks to verify the account (CommandDispatcher 34 -2)
	public void onYahooVerify() {
		endYahooWait(Strings.yahooVerify());
	}
	// a Yahoo! buzz (CommandDispatcher 27): from
	public void onYahooBuzz(String from) {
		showLine(getChat("Y! " + from), from, Strings.buzzText());
		vibrate();
	}
	public void onMark(String key) {
	}
	public void onGet(String key, String value) {
	}
	public void onHold(String key, String value) {
	}
	public void onByteRecord(String encoding, byte type, String name, int table, int column) {
	}
	public void onAbort() {
	}
	public void onVector(Vector items) {
	}
	// Yahoo! logged off (CommandDispatcher -5)
	public void onYahooLoggedOff() {
		endYahoo();
		endYahooWait(Strings.yahooOff());
	}
	// the count of new Yahoo! mail (CommandDispatcher 56)
	public void onYahooMailCount(int count) {
		setStatus(Strings.yahooMail() + count, null, 2);
	}
	public void onPrepare(String table) {
	}
	public void onInit(String key, String value) {
	}
	public void onVectorUpdate(Vector items) {
	}
	public void onToggle(boolean value) {
	}
	// a Yahoo! user added me (CommandDispatcher 77)
	public void onYahooAddedMe(String from) {
		showMessage("Yahoo! " + from + Strings.friendRequestSuffix());
	}
	// an invitation to a room (RoomHandler 1004): Yes joins it
	public void onRoomInvitation(String room, String from) {
		T9TextInput input = new T9TextInput();
		input.setText(room);
		showConfirm(from + Strings.roomInvitation() + room + "?", new JoinAction(mainScreen, input, null));
	}
	// a friend request (ContactsHandler 1019): OK adds the requester to the group typed or chosen
	public void onFriendRequest(String from) {
		endWait();
		MenuScreen form = new MenuScreen(from + Strings.friendRequestSuffix(), Strings.groupLabel());
		form.list.setText("Friends");
		OptionSelector groups = ItemFactory.addChoice(form, Strings.chooseGroupLabel(), mainScreen.contactList.getGroupNames());
		groups.listener = new ChoiceApplyAction(this, groups, form.list);
		form.setOkAction(new AddContactAction(this, form.list, from, form));
		showScreen(form);
	}
	// the admin option on a contact (ContactsHandler 1024): block it, or unblock it if it is blocked
	public void onAdminOption(String id, boolean blocked, String extra) {
		endWait();
		showDialog((blocked ? Strings.unblockPrompt() : Strings.blockPrompt()) + id + "?", null, new ItemFactory(Strings.yesLabel(),
				blocked ? (Action) new ConfirmUnblockAction(this, id) : new ConfirmBlockAction(this, id)), new ItemFactory(Strings.no(), new BackAction(this)));
	}
	public void onTriRange(String first, String second, int third, int fourth, int column) {
	}
	public void onPairCount(String first, String second, int third) {
	}
	public void onListUpdate(String name, String[] values) {
	}
	// a new room (RoomHandler 1002): the contact chooser, for the invitations
	public void onRoomCreated(String room, String title) {
		endWait();
		selectScreen.userName = room;
		selectScreen.extra = title;
		selectScreen.images.setTyping(true);
		selectScreen.images.rebuildRows();
		showScreen(selectScreen);
	}
	public void onLink(String first, String second) {
	}
	public void onArrays(String[] keys, String[] values, String[] names, int[] types) {
	}
	// a buzz (MessengerHandler 27): from
	public void onBuzz(String from) {
		showLine(getChat(from), from, Strings.buzzText());
		vibrate();
	}
	// the server got a part of the photo being uploaded (PhotoHandler 5003)
	public void onUploadPartAck() {
		uploadViewer.sendNextChunk();
	}
	public void onBytes(String encoding, byte[] data) {
	}
	// a chat line (MessengerHandler 32): from, to, text
	public void onChatLine(String from, String to, String text) {
		showLine(getChat(from), from, text);
	}
	// a server page (PageHandler 401): runs its script
	public void onPageScript(byte[] script) {
		ImageEntry.applyPacket(script);
	}
	public void onCancel() {
	}
	public void onIndexedBlob(int inputStream, byte[] key) {
	}
	public void onIntArray(String key, int[] values) {
	}
	// the go-ahead of the photo upload (PhotoHandler 5002): its name in the album, the size of a part
	public void onUploadAccepted(String photoName, int partSize) {
		uploadViewer.title = photoName;
		uploadViewer.chunkSize = partSize;
		uploadViewer.sendNextChunk();
	}
	public void onIndexedPair(int index, String key, String value) {
	}
	public void onIndexedPairUpdate(int index, String key, String value) {
	}
	// a file offered by the peer (FileHandler 238): name, length, from
	public void onFileOffer(String fileName, int length, String from) {
		ChatScreen chat = getChat(from);
		chat.fileName = fileName;
		chat.awaitingFile = true;
		// Over 2000 bytes, the size is shown in whole thousands: 2500 shows "2 KBs", while 2000
		// shows "2000 bytes".
		showDialog(Strings.fileFromPrefix() + from + ": " + fileName + " (" + (length > 2000 ? length / 1000 + " KBs)" : length + " bytes)"),
				null, new ItemFactory(Strings.yesLabel(), new AcceptFileAction(chat, length)),
				new ItemFactory(Strings.no(), new ConfirmCloseAction(this, chat, from)));
		// The box is kept so that the peer's cancel can take it away.
		chat.offerBox = overlays.lastElement();
	}
	// the peer's answer to my file offer (FileHandler 243): the parts go out, one an ack
	public void onFileOfferAnswer(boolean accepted, String from) {
		ChatScreen chat = getChat(from);
		if (accepted) {
			chat.peerAccepted = true;
			chat.sendNextChunk();
		} else {
			chat.finishSend(2);
		}
	}
	// a part of the file the peer sends (FileHandler 239); once whole it is offered to save or view
	public void onFilePart(byte[] part, String from) {
		ChatScreen chat = getChat(from);
		chat.receiveChunk(part);
		// The file counts as whole only while one is awaited and once the received count equals
		// the buffer length.
		if (chat.awaitingFile && chat.receivedBytes == chat.receiveBuffer.length) {
			chat.finishReceive(0);
			ChatScreen.updateAttachMenu(chat);
			chat.showReceivedFile(chat.receiveBuffer, from, chat.fileName, true);
		}
	}
	// the peer got my last part (FileHandler 240)
	public void onFilePartAck(String from) {
		getChat(from).sendNextChunk();
	}
	// the peer cancelled the file it was sending (FileHandler 241)
	public void onIncomingFileCancelled(String from) {
		ChatScreen chat = getChat(from);
		overlays.removeElement(chat.offerBox);
		chat.finishReceive(1);
	}
	// the peer cancelled the file I was sending (FileHandler 242)
	public void onOutgoingFileCancelled(String from) {
		getChat(from).finishSend(2);
	}
	public void onCountFor(String table, int count) {
	}
	// login accepted (MessengerHandler 1): the contact list replaces the "Connecting" form and the login screen
	public void onLoginAccepted(String sessionToken) {
		// Stored first, so that a later onLinkLost knows a session existed.
		this.sessionToken = sessionToken;
		ViTalk.setAgreed(ContactListScreen.loginName);
		// The top overlay, such as a wait box, closes before the stack is cleared. mainScreen must
		// already exist.
		goBack();
		screens.removeAllElements();
		openers.clear();
		showScreen(mainScreen);
	}
	public void onTimed(boolean value, long timestamp) {
	}
	public void onNames(String[] names) {
	}
	// the link was lost or could not be opened (MessengerHandler.endSession): back to the login screen
	public void onLinkLost(int code) {
		if (sessionToken != null) {
			// the session's screens go; the new login screen must not log in again by itself
			sessionToken = null;
			// autoLogin is off only while rebuild runs, so the saved setting comes back for later
			// logins.
			boolean auto = autoLogin;
			autoLogin = false;
			rebuild();
			autoLogin = auto;
		} else {
			// With no session, the screens stay and only the overlays go.
			clearAll();
		}
		submitAction = null;
		keepMenus = false;
		showDialog("Connection lost", null, new ItemFactory(Strings.okLabel(), new AppLogoutAction(this)), null);
	}
	public void onNamedCount(String name, int count) {
	}
	// the server offers an upload to the album (PhotoHandler 5004): a photo taken (true) or a file; the viewer's Send uploads it
	public void onUploadOffer(boolean fromCamera) {
		uploadViewer = new PhotoViewer();
		uploadViewer.bindUploadCommand(1);
		if (fromCamera) {
			CameraCapture.getInstance().callback = new CapturePhotoAction(uploadViewer);
			CameraCapture.getInstance().startCamera(true);
		} else {
			uploadViewer.loadFromFile();
		}
	}
	public void onBigBatch(long rowId, String[] columnNames, long[] columnValues, boolean[] valueTypes, int[] valueSizes, String encoding) {
	}
	public void onFlagsFor(String[] columns, boolean[] values) {
	}
	public void onTimedVector(long totalRows, Vector rows) {
	}
	public void onVectorBatch(String[] encodings, Vector columnNames, long[] columnValues, long[] metadata) {
	}
	public void onExtra(String extraData) {
	}
	// a line of a room (RoomHandler 1005): room, {sender, text}; another's line lets me send 5 more in a row
	public void onRoomLine(String room, String[] senderAndText) {
		for (int i = 0; i < screens.size(); i++) {
			// The line goes to every chat whose subtitle is that room.
			if (screens.elementAt(i) instanceof ChatScreen && room.equals(((Screen) screens.elementAt(i)).subtitle)) {
				groupChat.lastSender = senderAndText[0];
				groupChat.messageCount = 0;
				showLine((ChatScreen) screens.elementAt(i), senderAndText[0], senderAndText[1]);
			}
		}
	}
	public void onLongBatch(long rowId, String[] columnNames, long[] columnValues, boolean[] valueTypes, int[] valueSizes, int[] metadata, String encoding) {
	}
	public void onFlagsUpdate(String[] columns, boolean[] values) {
	}
	public void onBlobIndexed(String key, byte[] blobData, int blobSize) {
	}
	public void onByteFlag(String key, byte flag, String encoding, boolean value) {
	}
	public void onFullRecord(String column, String value, byte type, String encoding, boolean flag1, boolean flag2, byte[] data, boolean[] flags, String table, String column2, byte columnType, boolean flag3) {
	}
	public void onFullBatch(String[] columns, int[] types, long[] values, long[] meta, Vector names, Vector encodings, Vector blobs) {
	}
	// the table of the card game (2), Phom (3) or the table game (5), its seats read into the view's slots
	// (GameHandler x21): whether a game runs, the game type, whether I just sat down
	public void onTableSeats(boolean inGame, byte gameType, boolean joined) {
		ChatActivity game = ChatActivity.instance;
		if (gameType == 2) {
			ClientSession.inProgress = inGame;
			game.setSession(new ClientSession(), joined);
			// the key that Ready hid is offered again once the seat can act again: show the hand, or the next Ready
			BoardSlot self = ClientSession.current();
			if (self != null && self.kind != 0 && !self.requested && game.defaultRight != null)
				game.defaultRight.text = Strings.readyLabel();
		} else if (gameType == 3) {
			ListScreen.inProgress = ListScreen.hidden = ListScreen.running = inGame;
			game.setTable(new ListScreen());
		} else {
			ClockState.inProgress = ClockState.hidden = inGame;
			game.setGame(new ClockState());
		}
	}
	public void onListVectors(String encoding, String[] keys, Vector rows, Vector columns) {
	}
	public void onFlagPair(String key, boolean flag1, String encoding, boolean flag2) {
	}
	// a Caro stone (CaroHandler 1121): room, next player; column, row, stone, milliseconds left of the turn
	public void onCaroMove(String room, String[] nextTurn, int[] move, long[] unused1, long[] unused2) {
		CaroGameScreen caro = caro(room);
		caro.placeStoneAt(move[0], move[1], move[2]);
		caro.currentTurn = nextTurn[0];
		// A time of 0 or less leaves no deadline. 30000 gives now plus 30 seconds.
		caro.turnDeadline = move[3] > 0 ? System.currentTimeMillis() + move[3] : 0;
	}
	public void onLongRecord(long rowId, String[] columnNames, long[] columnValues, boolean[] valueTypes, int[] valueSizes, int[] metadata, String encoding) {
	}
	public void onRemove(String table) {
	}
	// who is ready at the Lines table (GameHandler 4623)
	public void onLinesReady(String[] names, boolean[] ready) {
		SudokuBoard.markReady(names.length, names, ready);
	}
	public void onMatrix(int[][] matrix, int size) {
	}
	// an invitation to a Caro room (CaroHandler 1124): from its host
	public void onCaroInvitation(String[] host, String room, long[] unused1, long[] unused2) {
		showDialog(host[0] + Strings.caroInvite(), null, new ItemFactory(Strings.yesLabel(), new ConfirmSaveAction(this, room)),
				new ItemFactory(Strings.no(), new ConfirmDeleteAction(this, room)));
	}
	public void onPairsVector(String[] keys, String[] values, Vector rows) {
	}
	// the seats of a Tien Len table (GameHandler 3421): table, my balance, names, money, avatars, ready, owner
	public void onTienLenSeats(String table, long balance, String[] names, long[] money, int[] avatars, boolean[] ready, String owner) {
		ChatActivity game = ChatActivity.instance;
		ChatActivity.gameId = game.targetName = table;
		game.ownerName = owner;
		game.myBalance = balance;
		game.flags = ready;
		game.setPlayers((byte) names.length, names, money, avatars);
	}
	public void onFlagsRemove(String[] columns, boolean[] values) {
	}
	// my Tien Len hand (GameHandler 3422): cards, who leads, whether my first play must hold my lowest card
	public void onTienLenHand(byte[] cards, String leader, boolean mustPlayLowest) {
		ChatActivity.instance.setBoard(cards, leader, mustPlayLowest, false);
	}
	// the end of a Tien Len game (GameHandler 3426): the hands left are shown, then the results
	public void onTienLenResults(String table, String unused, byte round, String[] names, int[] unused2, long[] deltas, long[] balances, byte[][] hands) {
		ChatActivity.instance.setScores(table, round, names, deltas, balances, (byte) names.length, names, hands);
		// My balance comes from the results row that carries my login name.
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(ChatActivity.loginName)) {
				ChatActivity.instance.myBalance = balances[i];
			}
		}
		ChatActivity.instance.showResults();
	}
	// a Tien Len pass (GameHandler 3424): table, who passed, next, new round
	public void onTienLenPass(String table, String player, String next, boolean newRound) {
		ChatActivity.instance.updateTurn(player, next, newRound);
	}
	// a Tien Len play (GameHandler 3423): player, next, play type, cards, table, new round
	public void onTienLenPlay(String player, String next, int playType, byte[] cards, String table, boolean newRound, boolean unused, int unused2) {
		ChatActivity.instance.setHand(player, playType, cards, next, newRound);
	}
	public void onDetailedBatch(String key, String encoding, int type, byte[] metadata, int size, String[] columnNames, int[] columnValues, long[] meta1, long[] meta2, byte[][] dataArrays, boolean[] countFlags) {
	}
	// a Caro room (CaroHandler 1120): its players, whose turn, milliseconds left of the turn
	public void onCaroRoom(String room, String[] players, String turn, int millisLeft) {
		CaroGameScreen caro = caro(room);
		caro.setPlayerNames(players);
		// The first player is the host.
		caro.isHost = players[0].equals(ContactListScreen.loginName);
		// statusText is "" while fewer than two players are in, and null once two are.
		caro.statusText = players.length < 2 ? "" : null;
		caro.currentTurn = turn;
		caro.turnDeadline = millisLeft > 0 ? System.currentTimeMillis() + millisLeft : 0;
	}
	// a Tien Len player out of cards (GameHandler 3425): table, who, next, new round
	public void onTienLenPlayerOut(String table, String player, String next, boolean newRound) {
		ChatActivity.instance.markTurn(player, next, newRound);
	}
	// a line of table chat or a notice (GameHandler x27), or of a Caro room (CaroHandler 1123)
	public void onTableMessage(String table, String text) {
		CaroGameScreen caro = caro(table);
		if (caro != null) {
			caro.setStatus(text);
		} else {
			showToast(text);
		}
	}
	// the bet of the table (GameHandler x28)
	public void onTableBet(long bet) {
		ChatActivity.instance.tableBet = bet;
		showToast(Strings.betLabel() + ": " + bet);
	}
	// the tables of a game zone (GameHandler x20): the lobby of that game
	public void onGameZone(String zone, EntryRecord[] tables, byte gameType) {
		ChatActivity old = ChatActivity.instance;
		ChatActivity game = ChatActivity.create(gameType);
		// create can return the same instance; only a different old game screen is removed.
		if (old != null && old != game) {
			removeScreen(old);
		}
		ChatActivity.gameId = zone;
		game.setRecords(tables, gameType);
		showScreen(game);
	}
	// the Lines table (GameHandler 4621): table, game time, seats: names, ready, money, avatars, seconds to get ready
	public void onLinesSeats(String table, long gameTime, int count, String[] names, boolean[] ready, long[] money, int[] avatars, int[] secondsLeft) {
		ChatActivity.gameId = table;
		ChatActivity.instance.setSudoku(new SudokuBoard(gameTime, count, names, ready, money, avatars, secondsLeft));
	}
	// Phom (GameHandler 4522): my action, and whether I may take the last discard
	public void onPhomAction(String table, int action, String[] unused, boolean[] mayTakeDiscard) {
		ChatActivity.instance.setPendingAction(action);
		ChatActivity.instance.setReturnAction(mayTakeDiscard[0]);
	}
	// a Lines game starts (GameHandler 4622): the balls and preview dots by type and cell
	public void onLinesBoard(String table, byte[] kinds, byte[] cells, int count) {
		((SudokuBoard) ChatActivity.instance.items.elementAt(0)).setPuzzle(kinds, cells);
	}
}
