import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoginTest {

	private static void waitForBox(final String text) throws InterruptedException {
		Phone.waitFor(() -> ShellTest.boxSays(text));
	}

	// auto-login with the saved ID and password, the agreement asked once; the link lost returns to the login
	// screen; a wrong password is refused with the server's message; a login after that reaches the contact list
	@Test
	public void loginAcceptedRefusedAndAfterTheLinkIsLost() throws Exception {
		// A plain start, with bob's ID and password saved and auto-login on.
		Phone.start();
		ViTalk.setViskyId("bob");
		ViTalk.setViskyPw("bob123");
		App.autoLogin = true;
		Phone.key(Phone.FIRE);
		// The connect prompt appears once; FIRE on it goes on to log in.
		waitForBox(Strings.getConnectPrompt());
		Phone.key(Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.screen() instanceof ContactListScreen;
			}
		});
		assertTrue(ViTalk.isAgreed("bob"));
		assertNotNull(App.instance.getSessionToken());
		// the contact list replaced the login screen: * and # don't cycle back to it
		assertEquals(1, App.instance.screens.size());

		((ServerClient) VitalkServer.online.get("bob")).close();
		waitForBox("Connection lost");
		LoginScreen login = (LoginScreen) Phone.screen();
		Phone.key(Phone.FIRE);
		assertEquals(null, Phone.box());
		// The lost link also clears the session token.
		assertEquals(null, App.instance.getSessionToken());

		login.passwordField.setText("bob12");
		Phone.key(Phone.FIRE);
		waitForBox("Wrong password for bob");
		// The same login screen stays after the refusal.
		assertTrue(Phone.screen() == login);
		Phone.key(Phone.FIRE);
		Phone.logIn("bob", "bob123");
		assertFalse(VitalkServer.online.get("bob") == null);
	}
}
