import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// The login screen and the shell's rules: keys, menus, dialogs, T9 entry, text conversion
public class ShellTest {
	private LoginScreen login;

	@BeforeClass
	public static void start() throws Exception {
		Phone.startInEnglish();
	}

	@Before
	public void freshLoginScreen() throws Exception {
		App.instance.rebuild();
		login = (LoginScreen) Phone.screen();
		login.idField.setText("");
		login.passwordField.setText("");
		Thread.sleep(100);
	}

	@After
	public void backToTheServer() {
		PacketSender.connect("127.0.0.1", "127.0.0.1", Phone.port, Phone.port);
	}

	// opens the popup menu with that soft key and chooses the entry by the keys
	static void choose(int softKey, String label) throws Exception {
		Phone.key(softKey);
		Phone.waitFor(() -> App.instance.popup != null);
		Vector items = App.instance.popup.items;
		for (int i = 0; !((ItemFactory) items.elementAt(i)).text.equals(label); i++) {
			Phone.key(Phone.DOWN);
		}
		Phone.key(Phone.FIRE);
	}

	// the box on top shows that text (wrapped lines joined)
	static boolean boxSays(String text) {
		return Phone.box() != null && Phone.boxText().replaceAll("\\s+", " ").trim().equals(text);
	}

	// hold 0 opens "Select IP" with the address in use; the port is edited on the keypad
	private void selectIp(int port) throws Exception {
		Phone.hold('0', 2600);
		Phone.waitFor(() -> Phone.screen() instanceof MenuScreen);
		MenuScreen dialog = (MenuScreen) Phone.screen();
		assertEquals("Select IP", dialog.title);
		assertEquals("127.0.0.1:" + Phone.port, dialog.list.getText());
		for (int i = String.valueOf(Phone.port).length(); i > 0; i--) {
			Phone.key(Phone.CLEAR);
		}
		Phone.type(String.valueOf(port));
		assertEquals("127.0.0.1:" + port, dialog.list.getText());
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> Phone.screen() == login);
	}

	private static DataInputStream accept(ServerSocket server) throws Exception {
		server.setSoTimeout(5000);
		Socket socket = server.accept();
		socket.setSoTimeout(5000);
		DataInputStream in = new DataInputStream(socket.getInputStream());
		assertEquals(2, in.readInt());
		assertEquals(0, in.readInt());
		return in;
	}

	// Back closes the dialog; OK connects to the address typed (the reset packet arrives there)
	@Test
	public void selectIpBackClosesAndOkConnectsToTheTypedAddress() throws Exception {
		Phone.hold('0', 2600);
		Phone.waitFor(() -> Phone.screen() instanceof MenuScreen);
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitFor(() -> Phone.screen() == login);
		// an address with no port is refused with a notice; the dialog stays and its keys still work
		Phone.hold('0', 2600);
		Phone.waitFor(() -> Phone.screen() instanceof MenuScreen);
		Phone.hold(Phone.CLEAR, 1500);
		Phone.type("127");
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> boxSays(Strings.invalidInputPrefix().trim()));
		Phone.key(Phone.FIRE);
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitFor(() -> Phone.screen() == login);
		ServerSocket other = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		selectIp(other.getLocalPort());
		accept(other);
		other.close();
	}

	// Logout on the "Connecting" form (a server that never answers) returns to the login screen, link closed
	@Test
	public void logoutWhileConnectingReturnsToTheLoginScreen() throws Exception {
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		selectIp(silent.getLocalPort());
		DataInputStream in = accept(silent);
		login.idField.setText("alice");
		login.passwordField.setText("alice123");
		Phone.key(Phone.FIRE);
		if (!ViTalk.isAgreed("alice")) {
			Phone.waitFor(() -> Phone.box() != null);
			Phone.key(Phone.FIRE);
		}
		Phone.waitFor(() -> (Strings.getConnectingPrefix() + "alice").equals(Phone.boxText()));
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> Phone.box() == null);
		while (in.read() != -1) {
		}
		Thread.sleep(300);
		assertSame(login, Phone.screen());
		assertEquals(null, Phone.box());
		silent.close();
	}

	@Test
	public void aboutShowsTheInfoScreenUntilOk() throws Exception {
		choose(Phone.LEFT_SOFT, Strings.getAboutLabel());
		Phone.waitFor(() -> Phone.screen() instanceof InfoScreen);
		assertEquals("Vitalk 0.733", Phone.screen().title);
		assertTrue(Phone.screen().items.size() >= 4);
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> Phone.screen() == login);
		assertFalse(App.instance.screens.contains(InfoScreen.instance));
	}

	// the request (269,13) carries the ID; with no ID only a message
	@Test
	public void sendMessageSendsTheIdToTheServer() throws Exception {
		int before = SendMessagePart.requests.size();
		choose(Phone.LEFT_SOFT, Strings.getSendMessageLabel());
		Phone.waitFor(() -> Strings.getEnterIdText().equals(Phone.boxText()));
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> Phone.box() == null);
		login.idField.setText("alice");
		choose(Phone.LEFT_SOFT, Strings.getSendMessageLabel());
		Phone.waitFor(() -> SendMessagePart.requests.size() > before);
		assertEquals(before + 1, SendMessagePart.requests.size());
		assertEquals("alice", SendMessagePart.requests.lastElement());
		Phone.waitFor(() -> Strings.getSentText().equals(Phone.boxText()));
	}

	private static void pause() throws InterruptedException {
		Thread.sleep(800);
	}

	// multi-tap into the ID field, hold-clear, then the native editor and back
	@Test
	public void textEntryByMultiTapAndByTheNativeEditor() throws Exception {
		String[] taps = { "2", "555", "444", "222", "33" };
		for (int i = 0; i < taps.length; i++) {
			Phone.type(taps[i]);
			pause();
		}
		assertEquals("alice", login.idField.getText());
		Phone.hold(Phone.CLEAR, 1500);
		assertEquals("", login.idField.getText());
		Phone.key(Phone.FIRE);
		Display display = Display.getDisplay(ViTalk.instance);
		Phone.waitFor(() -> display.getCurrent() instanceof TextBox);
		TextBox box = (TextBox) display.getCurrent();
		box.setString("bob");
		java.lang.reflect.Method getListener = Displayable.class.getDeclaredMethod("getCommandListener");
		getListener.setAccessible(true);
		((CommandListener) getListener.invoke(box)).commandAction(new Command(Strings.okLabel(), Command.OK, 0), box);
		Phone.waitFor(() -> display.getCurrent() == App.instance);
		assertEquals("bob", login.idField.getText());
		assertSame(login, Phone.screen());
		// a tap on the focused field opens the editor on its text, however long
		login.idField.setText(new String(new char[600]).replace('\0', 'x'));
		int y = Screen.contentTop + login.idField.y - login.scrollY + 2;
		App.instance.pointerPressed(login.idField.x + 5, y);
		App.instance.pointerReleased(login.idField.x + 5, y);
		Phone.waitFor(() -> display.getCurrent() instanceof TextBox);
		assertEquals(600, ((TextBox) display.getCurrent()).getString().length());
		App.restoreDisplay();
		// a number field (as a server page's) goes on in the editor from the digit pressed
		login.idField.setText("");
		login.idField.numeric = true;
		Phone.key('3');
		Phone.waitFor(() -> display.getCurrent() instanceof TextBox);
		assertEquals("3", ((TextBox) display.getCurrent()).getString());
		login.idField.numeric = false;
		App.restoreDisplay();
	}

	// digits, * and # are characters for the focused item, not game actions; arrows, fire and soft keys are indices
	@Test
	public void keyCodesMapToCharactersGameActionsAndSoftKeys() throws Exception {
		Phone.key('2');
		Phone.key('8');
		assertTrue(login.isItemFocused(login.idField));
		pause();
		assertEquals("at", login.idField.getText());
		Phone.key(Phone.DOWN);
		assertTrue(login.isItemFocused(login.passwordField));
		Phone.key(Phone.UP);
		assertTrue(login.isItemFocused(login.idField));
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals("a", login.idField.getText());
		Phone.key(Phone.LEFT_SOFT);
		assertSame(login.menu, App.instance.popup);
		Phone.key(Phone.RIGHT_SOFT);
		assertTrue(App.instance.overlays.isEmpty());
		// a tap on the left third of the soft-key bar is the left soft key
		App.instance.pointerPressed(5, Screen.screenHeight + 6);
		App.instance.pointerReleased(5, Screen.screenHeight + 6);
		Phone.waitFor(() -> App.instance.popup == login.menu);
		Phone.key(Phone.RIGHT_SOFT);
	}

	private static Vector entries(ItemFactory[] entries) {
		Vector items = new Vector();
		for (int i = 0; i < entries.length; i++) {
			items.addElement(entries[i]);
		}
		return items;
	}

	@Test
	public void menusAndSubmenusFollowTheKeys() throws Exception {
		int[] chosen = new int[3];
		ItemStyle sub = new ItemStyle(entries(new ItemFactory[] { new ItemFactory("A", () -> chosen[0]++),
				new ItemFactory("B", () -> chosen[1]++) }));
		ItemFactory more = new ItemFactory("More", null);
		more.style = sub;
		ItemStyle menu = new ItemStyle(entries(new ItemFactory[] { new ItemFactory("One", () -> chosen[2]++), more }));
		App.instance.showMenu(menu, 0);
		Phone.key(Phone.UP);
		assertEquals(1, menu.selected);
		Phone.key(Phone.RIGHT);
		assertSame(sub, App.instance.overlays.lastElement());
		Phone.key(Phone.LEFT);
		assertSame(menu, App.instance.overlays.lastElement());
		assertEquals(1, App.instance.overlays.size());
		Phone.key(Phone.FIRE);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.FIRE);
		assertEquals(0, chosen[0]);
		assertEquals(1, chosen[1]);
		assertTrue(App.instance.overlays.isEmpty());
		App.instance.showMenu(menu, 0);
		Phone.key(Phone.CLEAR);
		assertTrue(App.instance.overlays.isEmpty());
		App.instance.showMenu(menu, 0);
		App.instance.pointerPressed(Screen.screenWidth - 1, Screen.contentTop + 1);
		Phone.waitFor(() -> App.instance.overlays.isEmpty());
		assertEquals(0, chosen[2]);
	}

	// dialog buttons act and leave the box open; confirm's Yes closes first, No closes; a wait box gives way
	@Test
	public void dialogsAnswerTheirThreeSoftKeys() throws Exception {
		int[] hits = new int[4];
		App.instance.showDialog("Three", new ItemFactory("L", () -> hits[0]++), new ItemFactory("C", () -> hits[1]++),
				new ItemFactory("R", () -> hits[2]++));
		Phone.key(Phone.LEFT_SOFT);
		Phone.key(Phone.FIRE);
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals("111", "" + hits[0] + hits[1] + hits[2]);
		assertEquals("Three", Phone.boxText());
		App.goBack();
		App.instance.showConfirm("Sure?", () -> hits[3] += Phone.box() == null ? 1 : 100);
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals(null, Phone.box());
		App.instance.showConfirm("Sure?", () -> hits[3] += Phone.box() == null ? 1 : 100);
		Phone.key(Phone.FIRE);
		assertEquals(1, hits[3]);
		assertEquals(null, Phone.box());
		App.instance.showProgress("Uploading");
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals("Uploading", Phone.boxText());
		App.instance.showMessage("Done");
		assertEquals(1, App.instance.overlays.size());
		Phone.key(Phone.FIRE);
		assertEquals(null, Phone.box());
	}

	private static String masked(T9TextInput field) throws Exception {
		java.lang.reflect.Field maskedText = T9TextInput.class.getDeclaredField("maskedText");
		maskedText.setAccessible(true);
		return (String) maskedText.get(field);
	}

	// # cycles abc, Abc, ABC, 123; arrows move the caret; clear deletes before it; a held digit types the digit
	@Test
	public void t9ModesCaretDeleteAndMask() throws Exception {
		T9TextInput field = login.idField;
		Phone.key('#');
		Phone.key('2');
		pause();
		Phone.key('2');
		pause();
		assertEquals("Aa", field.getText());
		Phone.key('#');
		Phone.key('#');
		Phone.type("22");
		pause();
		Phone.key('#');
		Phone.key('2');
		Phone.key('#');
		Phone.key('2');
		pause();
		assertEquals("AaB2a", field.getText());
		Phone.key(Phone.LEFT);
		Phone.key(Phone.LEFT);
		Phone.key(Phone.CLEAR);
		Phone.key('3');
		pause();
		assertEquals("Aad2a", field.getText());
		Phone.hold('6', 1200);
		assertEquals("Aad62a", field.getText());
		Phone.key(Phone.DOWN);
		Phone.type("777");
		assertEquals("r", login.passwordField.getText());
		assertEquals("r", masked(login.passwordField));
		pause();
		Phone.type("3");
		pause();
		assertEquals("rd", login.passwordField.getText());
		assertEquals("**", masked(login.passwordField));
		// in 123 a key pressed twice types its digit twice
		Phone.type("###22");
		assertEquals("rd22", login.passwordField.getText());
		// a field at its limit takes no letter, and the next press of that key changes none
		Phone.key('#');
		pause();
		login.passwordField.setMaxLength(4);
		Phone.type("33");
		assertEquals("rd22", login.passwordField.getText());
	}

	@Test
	public void stringTableConvertsAndPlacesToneMarks() {
		assertEquals("Tieng Viet co dau, Dang nhap", StringTable.convert("Tiếng Việt có dấu, Đăng nhập"));
		assertEquals("Việt ổn", StringTable.normalize(" \u2606Viê\u0323t ô\u0309n \u0301"));
		assertEquals("Ún", StringTable.normalize("U\u0301n\u0300"));
	}
}
