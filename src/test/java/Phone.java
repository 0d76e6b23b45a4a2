import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.microemu.app.Headless;

/**
 * Runs Vitalk as its users do: the MIDlet ViTalk started in MicroEmulator (no window) from a copy of Vitalk.jad whose
 * Server-Address points at the stand-in server, started in this JVM on a free loopback port. Keys go through the
 * App canvas as the emulator sends them. One program a JVM (surefire forks one JVM a test class).
 */
public final class Phone {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7,
			CLEAR = -8;
	public static int port;

	public interface Condition {
		boolean holds();
	}

	/** Starts the stand-in server (once a JVM) on a free port of 127.0.0.1. */
	public static synchronized void startServer() throws Exception {
		if (port != 0) {
			return;
		}
		ServerSocket probe = new ServerSocket(0);
		port = probe.getLocalPort();
		probe.close();
		Thread server = new Thread() {
			public void run() {
				try {
					VitalkServer.main(new String[] { String.valueOf(port), "stubs/server/accounts.txt" });
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		};
		server.setDaemon(true);
		server.start();
		for (int i = 0; i < 100; i++) {
			try {
				new Socket("127.0.0.1", port).close();
				return;
			} catch (IOException e) {
				Thread.sleep(50);
			}
		}
		throw new IllegalStateException("the stand-in server did not start");
	}

	/** Starts the server and the MIDlet; returns once the App loop runs. */
	public static void start() throws Exception {
		startServer();
		File jad = File.createTempFile("vitalk", ".jad");
		jad.deleteOnExit();
		StringBuffer text = new StringBuffer();
		java.io.BufferedReader in = new java.io.BufferedReader(new java.io.FileReader("Vitalk.jad"));
		for (String line; (line = in.readLine()) != null;) {
			text.append(line.startsWith("Server-Address:") ? "Server-Address: 127.0.0.1:" + port : line).append('\n');
		}
		in.close();
		FileWriter out = new FileWriter(jad);
		out.write(text.toString());
		out.close();
		Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad", jad.getPath(), "--impl",
				"org.microemu.cldc.file.FileSystem", "ViTalk" });
		waitFor(new Condition() {
			public boolean holds() {
				return App.instance != null && App.instance.current != null;
			}
		});
	}

	/** First run: English, then the login screen. */
	public static LoginScreen startInEnglish() throws Exception {
		start();
		key(FIRE);
		waitFor(new Condition() {
			public boolean holds() {
				return screen() instanceof LoginScreen;
			}
		});
		return (LoginScreen) screen();
	}

	/** Logs in through the login screen (agreeing the first time) and waits for the contact list. */
	public static ContactListScreen logIn(String id, String password) throws Exception {
		LoginScreen login = (LoginScreen) screen();
		login.idField.setText(id);
		login.passwordField.setText(password);
		key(FIRE);
		if (!ViTalk.isAgreed(id)) {
			waitFor(new Condition() {
				public boolean holds() {
					return box() != null;
				}
			});
			key(FIRE);
		}
		waitFor(new Condition() {
			public boolean holds() {
				return screen() instanceof ContactListScreen;
			}
		});
		return (ContactListScreen) screen();
	}

	public static Screen screen() {
		return App.instance.current;
	}

	/** The box (dialog, message, confirm, wait) on top, or null. */
	public static App.Box box() {
		Object top = App.instance.overlays.isEmpty() ? null : App.instance.overlays.lastElement();
		return top instanceof App.Box ? (App.Box) top : null;
	}

	/** The text of the box on top, lines joined by spaces, or null. */
	public static String boxText() {
		App.Box box = box();
		if (box == null) {
			return null;
		}
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < box.lines.length; i++) {
			text.append(i > 0 ? " " : "").append(box.lines[i]);
		}
		return text.toString();
	}

	/** A short press: down for two ticks of the loop, then up. */
	public static void key(int keyCode) throws InterruptedException {
		hold(keyCode, 120);
	}

	public static void hold(int keyCode, int millis) throws InterruptedException {
		App.instance.keyPressed(keyCode);
		Thread.sleep(millis);
		App.instance.keyReleased(keyCode);
		Thread.sleep(80);
	}

	/** Types on the phone's keyboard, one key a character. */
	public static void type(String text) throws InterruptedException {
		for (int i = 0; i < text.length(); i++) {
			key(text.charAt(i));
		}
	}

	public static void waitFor(Condition condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			if (condition.holds()) {
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("timed out");
	}
}
