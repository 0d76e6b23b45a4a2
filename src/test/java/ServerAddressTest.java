import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

public class ServerAddressTest {

	private static ServerSocket listen() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(5000);
		return server;
	}

	// login Menu > Reload: the link is opened again
	private static void reload() throws InterruptedException {
		Phone.key(Phone.LEFT_SOFT);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.FIRE);
	}

	// the addresses stored in RMS come before the descriptor's Server-Address (which LoginTest uses); once an address
	// is typed into "Select IP", the link is opened again there
	@Test
	public void storedAddressesComeFirstThenTheLastAddressUsed() throws Exception {
		LoginScreen login = Phone.startInEnglish();
		ServerSocket stored = listen();
		ViTalk.setIps(new String[] { "127.0.0.1" });
		ViTalk.setPorts(new int[] { stored.getLocalPort() });
		reload();
		stored.accept();

		ServerSocket typed = listen();
		Phone.hold('0', 2500);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.screen() instanceof MenuScreen;
			}
		});
		((MenuScreen) Phone.screen()).list.setText("127.0.0.1:" + typed.getLocalPort());
		Phone.key(Phone.FIRE);
		typed.accept();
		assertTrue(Phone.screen() == login);
		reload();
		typed.accept();
	}
}
