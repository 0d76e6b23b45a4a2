import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The one full-screen Canvas of Vitalk: loop, screen stack, overlays, and the listener of every inbound packet. */
public class App extends Canvas implements Runnable, CommandListener2 {

	// ---- shell ----

	public static App instance;
	public static boolean running = true;
	public static boolean autoLogin, sound, vibrate;
	// layout, set from the canvas size (Screen holds the same values under its own names)
	public static int screenWidth, width, screenHeight, barHeight, softKeyHeight, softKeyWidth, bottomBarHeight;
	public static int topBarHeight, topMargin, headerHeight;
	public static Image spinner;

	public int frameCount;
	public boolean modal;
	public boolean progressCancelable;
	public ItemStyle popup;
	public int slideDirection;
	public String[] statusLines = new String[3];
	public String[] shownStatus = new String[3];
	private final Image[] statusImages = new Image[3];
	private final int[] statusTicks = new int[3];

	private final boolean[] pressed = new boolean[21];
	private final boolean[] held = new boolean[21];
	private final int[] chars = new int[1];
	private final boolean[] noKeys = new boolean[21];
	private final int[] noChars = new int[1];
	final Vector screens = new Vector();
	Screen current;
	private Screen returnScreen;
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
		T9TextInput.speedIndex = ViTalk.getCaret();
		Strings.language = ViTalk.getLang();
		autoLogin = ViTalk.readFlag("atlog", false);
		sound = ViTalk.readFlag("sound", true);
		vibrate = ViTalk.readFlag("vibrate", true);
		try {
			spinner = Image.createImage("/spinner.png");
		} catch (IOException e) {
		}
		setLayout(getWidth(), getHeight());
	}

	public static App getInstance() {
		return instance;
	}

	private static void setLayout(int w, int h) {
		int fontHeight = SmileyText.fontHeight;
		Screen.screenWidth = screenWidth = width = w;
		Screen.barHeight = barHeight = softKeyHeight = softKeyWidth = bottomBarHeight = fontHeight + 4;
		Screen.contentTop = topBarHeight = topMargin = headerHeight = barHeight + 3;
		Screen.screenHeight = Screen.contentHeight = screenHeight = h - barHeight - 4;
		Screen.labelY = screenHeight + 3 + ((barHeight + 1 - fontHeight) >> 1);
	}

	protected void sizeChanged(int w, int h) {
		setLayout(w, h);
	}

	protected void showNotify() {
		if (loop == null) {
			loop = new Thread(this);
			loop.start();
		}
	}

	public void run() {
		T9TextInput.midlet = ViTalk.instance;
		initNetwork();
		if (Strings.language < 0 || Strings.language > 2) {
			showLanguages();
		} else {
			rebuild();
		}
		while (running) {
			long start = System.currentTimeMillis();
			try {
				tick();
			} catch (RuntimeException e) {
			}
			repaint();
			serviceRepaints();
			long rest = 50 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(rest > 5 ? rest : 5);
			} catch (InterruptedException e) {
			}
		}
		ViTalk.instance.notifyDestroyed();
	}

	// first run: the language chooser
	private void showLanguages() {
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

	protected void keyPressed(int keyCode) {
		if (keyCode > 0) {
			chars[0] = keyCode;
		}
		int i = keyIndex(keyCode);
		if (i >= 0) {
			pressed[i] = true;
			held[i] = true;
		}
	}

	protected void keyReleased(int keyCode) {
		int i = keyIndex(keyCode);
		if (i >= 0) {
			held[i] = false;
		}
	}

	private int keyIndex(int keyCode) {
		if (keyCode >= 48 && keyCode <= 57) {
			return keyCode - 48;
		}
		if (keyCode == 42) {
			return 10;
		}
		if (keyCode == 35) {
			return 11;
		}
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
		for (int i = 0; i < 21; i++) {
			app.pressed[i] = false;
			app.held[i] = false;
		}
		app.chars[0] = 0;
	}

	protected void pointerPressed(int x, int y) {
		pointerOnScreen = false;
		if (y >= Screen.screenHeight + 3) {
			pointerKey = x < screenWidth / 3 ? 17 : x < 2 * screenWidth / 3 ? 16 : 18;
			pressed[pointerKey] = true;
			held[pointerKey] = true;
		} else if (overlays.size() > 0) {
			pointerOnOverlay(x, y);
		} else if (current != null) {
			pointerOnScreen = true;
			current.onPointerPressed(x, y - Screen.contentTop);
		}
	}

	protected void pointerDragged(int x, int y) {
		if (pointerOnScreen && current != null) {
			current.onPointerDragged(x, y - Screen.contentTop);
		}
	}

	protected void pointerReleased(int x, int y) {
		if (pointerKey >= 0) {
			held[pointerKey] = false;
			pointerKey = -1;
		} else if (pointerOnScreen && current != null) {
			current.onPointerReleased(x, y - Screen.contentTop);
		}
		pointerOnScreen = false;
	}

	// ---- the loop's step ----

	private void tick() {
		frameCount++;
		PacketSender.dispatchReceived();
		if (popup == null) {
			hideMenu();
		}
		Screen screen = current;
		if (overlays.size() > 0) {
			Object top = overlays.lastElement();
			if (top instanceof ItemStyle) {
				menuKeys((ItemStyle) top);
			} else {
				boxKeys((Box) top);
			}
			if (screen != null) {
				screen.handleInput(noKeys, noKeys, noChars);
			}
		} else if (screen != null) {
			screen.handleInput(pressed, held, chars);
		}
		for (int i = 0; i < 21; i++) {
			pressed[i] = false;
		}
		chars[0] = 0;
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
		if (count == 0 || pressed[18] || pressed[19] || pressed[14]) {
			if (count == 0 || pressed[18] || pressed[19] || overlays.size() > 1 && overlays.elementAt(overlays.size() - 2) instanceof ItemStyle) {
				closeTop();
			}
		} else if (pressed[12]) {
			menu.selected = (menu.selected + count - 1) % count;
		} else if (pressed[13]) {
			menu.selected = (menu.selected + 1) % count;
		} else if (pressed[16] || pressed[17] || pressed[15]) {
			clearKeys();
			choose(menu);
		}
	}

	private void choose(ItemStyle menu) {
		if (menu.selected >= menu.items.size()) {
			return;
		}
		ItemFactory entry = (ItemFactory) menu.items.elementAt(menu.selected);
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
			if (box.closes && command == box.centre) {
				overlays.removeElement(box);
			}
			command.action.perform();
		}
	}

	private void pointerOnOverlay(int x, int y) {
		Object top = overlays.lastElement();
		if (!(top instanceof ItemStyle)) {
			return;
		}
		ItemStyle menu = (ItemStyle) top;
		int[] bounds = menuBounds(menu);
		int row = (y - bounds[1] - 2) / rowHeight() + menuFirstRow(menu, bounds);
		if (x < bounds[0] || x >= bounds[0] + bounds[2] || y < bounds[1] || y >= bounds[1] + bounds[3]) {
			closeTop();
		} else if (row < menu.items.size()) {
			menu.selected = row;
			choose(menu);
		}
	}

	// ---- screens ----

	public void addScreen(Screen screen) {
		if (!screens.contains(screen)) {
			screens.addElement(screen);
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

	// takes the screen off the stack; if it was shown, the return screen or the one below it is shown
	public void removeScreen(Screen screen) {
		int index = screens.indexOf(screen);
		if (index < 0) {
			return;
		}
		screens.removeElementAt(index);
		if (screen != current) {
			return;
		}
		current = null;
		if (returnScreen != null && screens.contains(returnScreen)) {
			showScreen(returnScreen);
		} else if (screens.size() > 0) {
			showScreen((Screen) screens.elementAt(index > 0 ? index - 1 : 0));
		}
	}

	public void setReturnScreen(Screen screen) {
		returnScreen = screen;
	}

	// after the stack or an overlay changed: draw again now
	public static void afterClose() {
		instance.repaint();
	}

	public Screen findScreen(int id) {
		for (int i = 0; i < screens.size(); i++) {
			Screen screen = (Screen) screens.elementAt(i);
			if (screen.flingOffset == id) {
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
			showScreen((Screen) screens.elementAt((screens.indexOf(current) + step + count) % count));
		}
	}

	// ---- overlays ----

	public void showMenu(ItemStyle menu, int position) {
		if (!modal) {
			hideMenu();
		}
		modal = false;
		menu.selected = 0;
		menu.position = position;
		overlays.addElement(menu);
		popup = menu;
	}

	// closes every popup menu
	public void hideMenu() {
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
	public void showStatus(String text) {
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
		toastTicks = 40;
	}

	// a status line in one of three slots over the soft keys, shown for a few seconds
	public void setStatus(String text, Image image, int slot) {
		statusLines[slot] = text;
		statusImages[slot] = image;
		statusTicks[slot] = 60;
	}

	public void showInfo(String[] lines) {
		InfoScreen screen = new InfoScreen();
		screen.title = lines[0];
		for (int i = 0; i < lines.length; i++) {
			ItemFactory.addLabels(screen, lines[i], -1);
		}
		showScreen(screen);
	}

	private void push(Box box) {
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
		for (int i = overlays.size() - 1; i >= 0 && popup == null; i--) {
			if (overlays.elementAt(i) instanceof ItemStyle) {
				popup = (ItemStyle) overlays.elementAt(i);
			}
		}
	}

	// closes the top overlay, or returns from a native screen to the canvas
	public static void goBack() {
		App app = instance;
		if (Display.getDisplay(ViTalk.instance).getCurrent() != app) {
			restoreDisplay();
			return;
		}
		app.modal = false;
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
		instance.setFullScreenMode(true);
		clearKeys();
	}

	// a native alert over the current displayable; shown until dismissed when wait is set
	public static void showAlert(String title, String text, boolean wait) {
		Display display = Display.getDisplay(ViTalk.instance);
		Alert alert = new Alert(title, text, null, AlertType.INFO);
		if (wait) {
			alert.setTimeout(Alert.FOREVER);
		}
		if (display.getCurrent() instanceof Alert) {
			display.setCurrent(alert);
		} else {
			display.setCurrent(alert, display.getCurrent());
		}
	}

	// the App's own dialog buttons (AppRefreshAction, AppConnectAction, AppBroadcastAction)
	static void refresh(App app) {
		goBack();
		afterClose();
	}

	static void connect(App app) {
		goBack();
		App.linkTable.refresh();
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
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(0, 0, w, getHeight());
		}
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
		int y = Screen.screenHeight + 2;
		for (int i = 0; i < 3; i++) {
			if (shownStatus[i] != null) {
				y -= lineHeight;
				g.setColor(Theme.getLightFill());
				g.fillRect(0, y, screenWidth, lineHeight);
				g.setColor(0x000000);
				int x = 4;
				if (statusImages[i] != null) {
					g.drawImage(statusImages[i], x, y + (lineHeight >> 1), Graphics.LEFT | Graphics.VCENTER);
					x += statusImages[i].getWidth() + 2;
				}
				SmileyText.drawAligned(g, shownStatus[i], x, y + 2, 0);
			}
		}
		if (toast != null) {
			int tw = SmileyText.textWidth(toast) + 12;
			g.setColor(Theme.getBorderDark());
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
		if (h > maxHeight) {
			h = maxHeight;
		}
		int x = 8;
		int y = Screen.contentTop + (maxHeight - h >> 1);
		g.setColor(Theme.getBorderDark());
		Button.drawShadowBox(g, x - 1, y - 1, w + 2, h + 2);
		g.setColor(Theme.getLightFill());
		Button.drawShadowBox(g, x, y, w, h);
		g.setClip(x, y, w, h);
		g.setColor(0x000000);
		for (int i = 0; i < box.lines.length; i++) {
			SmileyText.drawAligned(g, box.lines[i], screenWidth >> 1, y + 5 + i * lineHeight, 1);
		}
		g.setClip(0, 0, getWidth(), getHeight());
	}

	private static int rowHeight() {
		return SmileyText.fontHeight + 4;
	}

	// x, y, width, height of a menu on the screen
	private int[] menuBounds(ItemStyle menu) {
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
		int maxRows = (Screen.screenHeight - Screen.contentTop - 4) / rowHeight();
		int rows = menu.items.size() < maxRows ? menu.items.size() : maxRows;
		int h = rows * rowHeight() + 4;
		int depth = overlays.indexOf(menu);
		int shift = 0;
		for (int i = 0; i < depth; i++) {
			if (overlays.elementAt(i) instanceof ItemStyle) {
				shift += 8;
			}
		}
		int x = menu.position == 1 ? screenWidth - w - 2 - shift : menu.position == 2 ? (screenWidth - w >> 1) + shift : 2 + shift;
		int y = menu.position == 2 ? Screen.contentTop + (Screen.screenHeight - Screen.contentTop - h >> 1) : Screen.screenHeight + 2 - h - shift;
		return new int[] { x, y, w, h };
	}

	private int menuFirstRow(ItemStyle menu, int[] bounds) {
		int rows = (bounds[3] - 4) / rowHeight();
		return menu.selected < rows ? 0 : menu.selected - rows + 1;
	}

	private void paintMenu(Graphics g, ItemStyle menu) {
		int[] b = menuBounds(menu);
		int first = menuFirstRow(menu, b);
		int rows = (b[3] - 4) / rowHeight();
		g.setColor(Theme.getBorderDark());
		Button.drawShadowBox(g, b[0] - 1, b[1] - 1, b[2] + 2, b[3] + 2);
		g.setColor(Theme.getCanvasWhite());
		Button.drawShadowBox(g, b[0], b[1], b[2], b[3]);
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
	public static final PacketSender linkTable = new PacketSender();
	// performed once when the link is open (set by LoginScreen.connect)
	public Action submitAction;
	private String sessionToken;

	// first step of a login: clears the keys, opens the link if there is none, and performs submitAction once it is set
	public static void prepare() {
		clearKeys();
		linkTable.start();
	}

	public String getSessionToken() {
		return sessionToken;
	}

	// called once at start-up, before any packet
	void initNetwork() {
		CommandDispatcher.setListener(this);
		PacketSender.register(7, CommandDispatcher.getInstance());
		PacketSender.register(2, new MessengerHandler(this));
		PacketSender.register(5, new ImageFetcher());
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
	public static int savedState;

	public final int getState() {
		return screens.indexOf(current);
	}

	// tab 0 is the contact list, tab 1 the Yahoo! list
	public final void selectTab(int tab) {
		showScreen(tab == 1 ? (Screen) peerInfo : mainScreen);
	}

	public final void showHome() {
		selectTab(0);
	}

	// closes the contact chooser; the main list leaves its check mode
	public final void disconnect() {
		selectScreen.images.setTyping(false);
		removeScreen(selectScreen);
		afterClose();
	}

	// opens the chat of the room the contacts were invited to; title is the room's title
	public final void addGroup(String room, String[] members, String title) {
		ChatScreen chat = new ChatScreen(title, false, true, null);
		chat.subtitle = room;
		for (int i = 0; i < members.length; i++)
			chat.chatPanel.addLine(members[i], 2);
		addScreen(chat);
		showScreen(chat);
	}

	// the contact list kept in RMS from the last session (true: the Yahoo! list); -1 if none
	public static int findRecordIndex(boolean yahoo) {
		return ViTalk.readRecord(yahoo ? "ylist" : "list") == null ? -1 : 1;
	}

	public static ResourceMap loadResourceMap(boolean yahoo, String user) {
		return ResourceMap.read(ViTalk.readRecord(yahoo ? "ylist" : "list"), user);
	}

	public static void saveResourceMap(boolean yahoo, String user, ResourceMap map) {
		ViTalk.writeRecord(yahoo ? "ylist" : "list", map.toBytes(user));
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
	public PhotoViewer thumbImageY;

	// The chat with that id, opened if there is none; a Yahoo! chat for "Y! id"
	public ChatScreen getChat(String id) {
		Screen screen = findScreenByTitle(id);
		if (screen instanceof ChatScreen) {
			return (ChatScreen) screen;
		}
		ChatScreen chat = new ChatScreen(id, id.startsWith("Y! "), false, null);
		if (chat.isGroup) {
			chat.peerId = id.substring(3);
		}
		addScreen(chat);
		return chat;
	}

	// asks the server for the page of the room named in roomInfo
	public void showRoomInfo() {
		Message message = new Message(1006, 1000);
		PacketWriter.writeString(roomInfo.roomName, message);
		PacketSender.send(message);
	}

	public static boolean isImageFile(String name) {
		name = name.toLowerCase();
		return name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif");
	}

	// the left key of a server page also offers Home once the contact list exists
	public static boolean hasHomeMenu(int screenId) {
		return instance.mainScreen != null;
	}

	// ---- games ----

	// keyed by table id; the left key of a type-1 hand drops the table's entry
	public static java.util.Hashtable links = new java.util.Hashtable();

	// ---- CommandListener2: bodies filled by the area whose handler calls them ----

	public void onNamesAndSizes(String[] names, int[] sizes) {
	}
	public void onTableStatus(ResourceMap table, int type) {
	}
	public void onTableList(ResourceMap tableList) {
	}
	public void onTable(ResourceMap table) {
	}
	public void onNotice(String notice) {
	}
	public void onReady() {
	}
	public void onPair(String key, String value) {
	}
	public void onPairUpdate(String key, String value) {
	}
	public void onTriple(String first, String second, String third) {
	}
	public void onFlush() {
	}
	public void onPause() {
	}
	public void onEntryWithCount(String entry, String value, int count) {
	}
	public void onStart() {
	}
	public void onStop() {
	}
	public void onIndex(String index) {
	}
	public void onBlobReceived(int size, String offset, byte[] streamHandle, long bytesTransferred, long totalBytes, String blobId) {
	}
	public void onRecordHeader(String column, int position, String encoding, String charset, int width) {
	}
	public void onJournal(String journalName) {
	}
	public void onChange(String table, String key) {
	}
	public void onUnlock() {
	}
	public void onChangeDetail(String table, String key, String newValue) {
	}
	public void onDelete(String table, String key) {
	}
	public void onEdit(String table, String key) {
	}
	// login refused (MessengerHandler 2): back on the login screen with the server's message
	public void onFail(String operation, String key) {
		clearAll();
		modal = false;
		showMessage(key);
	}
	public void onNameList(String name, String[] values) {
	}
	public void onColumn(int index, ColumnDef column, String encoding) {
	}
	public void onKey(String key) {
	}
	public void onDeleteDetail(String table, String key, String reason) {
	}
	public void onRange(String column, int start, int end) {
	}
	public void onTextTriple(String op, String key, String val) {
	}
	public void onWait() {
	}
	public void onVerify() {
	}
	public void onLoad(String table) {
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
	public void onFinish() {
	}
	public void onCount(int totalRows) {
	}
	public void onPrepare(String table) {
	}
	public void onInit(String key, String value) {
	}
	public void onVectorUpdate(Vector items) {
	}
	public void onToggle(boolean value) {
	}
	public void onQuery(String table) {
	}
	public void onJoin(String left, String right) {
	}
	public void onValidate(String table) {
	}
	public void onFlag(String table, boolean value, String column) {
	}
	public void onTriRange(String first, String second, int third, int fourth, int column) {
	}
	public void onPairCount(String first, String second, int third) {
	}
	public void onListUpdate(String name, String[] values) {
	}
	public void onKeyValue(String key, String value) {
	}
	public void onLink(String first, String second) {
	}
	public void onArrays(String[] keys, String[] values, String[] names, int[] types) {
	}
	public void onWrite(String table) {
	}
	public void onDone() {
	}
	public void onBytes(String encoding, byte[] data) {
	}
	public void onEnter(String column, String value, String op) {
	}
	public void onBlob(byte[] blob) {
	}
	public void onCancel() {
	}
	public void onIndexedBlob(int inputStream, byte[] key) {
	}
	public void onIntArray(String key, int[] values) {
	}
	public void onNamedInt(String table, int columns) {
	}
	public void onIndexedPair(int index, String key, String value) {
	}
	public void onIndexedPairUpdate(int index, String key, String value) {
	}
	public void onNamedIntText(String table, int column, String rows) {
	}
	public void onFlagUpdate(boolean value, String table) {
	}
	public void onBlobNamed(byte[] blob, String name) {
	}
	public void onSkip(String table) {
	}
	public void onUse(String table) {
	}
	public void onTag(String table) {
	}
	public void onCountFor(String table, int count) {
	}
	// login accepted (MessengerHandler 1): the contact list replaces the "Connecting" form
	public void onOpen(String source) {
		sessionToken = source;
		ViTalk.setAgreed(ContactListScreen.loginName);
		goBack();
		addScreen(mainScreen);
		showScreen(mainScreen);
	}
	public void onTimed(boolean value, long timestamp) {
	}
	public void onNames(String[] names) {
	}
	// the link was lost or could not be opened (MessengerHandler.endSession): back to the login screen
	public void onError(int errorCode) {
		if (sessionToken != null) {
			// the session's screens go; the new login screen must not log in again by itself
			sessionToken = null;
			boolean auto = autoLogin;
			autoLogin = false;
			rebuild();
			autoLogin = auto;
		} else {
			clearAll();
		}
		submitAction = null;
		modal = false;
		showDialog("Connection lost", null, new ItemFactory(Strings.okLabel(), new AppLogoutAction(this)), null);
	}
	public void onNamedCount(String name, int count) {
	}
	public void onEnabled(boolean value) {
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
	public void onNamesFor(String table, String[] columns) {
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
	public void onTriFlag(boolean flag1, byte flag2, boolean flag3) {
	}
	public void onListVectors(String encoding, String[] keys, Vector rows, Vector columns) {
	}
	public void onFlagPair(String key, boolean flag1, String encoding, boolean flag2) {
	}
	public void onNumberBatch(String name, String[] columnNames, int[] columnValues, long[] meta1, long[] meta2) {
	}
	public void onLongRecord(long rowId, String[] columnNames, long[] columnValues, boolean[] valueTypes, int[] valueSizes, int[] metadata, String encoding) {
	}
	public void onRemove(String table) {
	}
	public void onFlagsList(String[] columns, boolean[] values) {
	}
	public void onMatrix(int[][] matrix, int size) {
	}
	public void onNamedBatch(String[] names, String table, long[] metadata1, long[] metadata2) {
	}
	public void onPairsVector(String[] keys, String[] values, Vector rows) {
	}
	public void onMixedBatch(String encoding, long rowId, String[] columnNames, long[] columnValues, int[] metadata, boolean[] valueTypes, String encodingType) {
	}
	public void onFlagsRemove(String[] columns, boolean[] values) {
	}
	public void onBlobFlag(byte[] blobData, String key, boolean flag) {
	}
	public void onComplexRecord(String key, String encoding, byte type, String[] columnNames, int[] columnValues, long[] meta1, long[] meta2, byte[][] data) {
	}
	public void onTextFlag(String key, String value, String encoding, boolean flag) {
	}
	public void onDetailedRecord(String table, String column, int width, byte[] data, String encoding, boolean flag1, boolean flag2, int charWidth) {
	}
	public void onDetailedBatch(String key, String encoding, int type, byte[] metadata, int size, String[] columnNames, int[] columnValues, long[] meta1, long[] meta2, byte[][] dataArrays, boolean[] countFlags) {
	}
	public void onNamedList(String key, String[] values, String encoding, int flag) {
	}
	public void onTextFlagUpdate(String key, String encoding, String name, boolean flag) {
	}
	public void onMove(String table, String column) {
	}
	public void onTime(long time) {
	}
	public void onOptions(String key, EntryRecord[] entries, byte size) {
	}
	public void onLongMixed(String key, long rowId, int columnCount, String[] columnNames, boolean[] valueTypes, long[] columnValues, int[] metadata, int[] encodings) {
	}
	public void onIntFlags(String key, int flags, String[] encodings, boolean[] counts) {
	}
	public void onBlobPair(String key, byte[] value1, byte[] value2, int size) {
	}
}
