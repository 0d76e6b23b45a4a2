/*
 * Starts the app through the simulated phone and checks the first run: a three-item language
 * chooser appears, FIRE picks its first entry, and the login screen that follows is checked for
 * focus, default choices, its button, its right soft key and its six-entry menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	// the first run asks the language (in English until one is chosen), then the login screen opens
	@Test
	public void firstRunAsksTheLanguageThenShowsTheLoginScreen() throws Exception {
		Phone.start();
		Screen chooser = Phone.screen();
		assertTrue(chooser instanceof ItemLayout && !(chooser instanceof LoginScreen));
		assertEquals(3, chooser.items.size());
		assertEquals("Select", ((Item) chooser.items.elementAt(0)).rightCommand.text);
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> Phone.screen() instanceof LoginScreen);
		// FIRE chose the first entry, so the strings and the stored setting both hold language 0.
		assertTrue(Strings.language == 0 && ViTalk.getLang() == 0);
		LoginScreen login = (LoginScreen) Phone.screen();
		assertTrue(login.isItemFocused(login.idField));
		assertEquals("Online", login.statusChoice.getSelectedItem());
		assertEquals("On", login.datingChoice.getSelectedItem());
		// Keeps the last ButtonItem found; if there is none, connect stays null and the width
		// check throws a NullPointerException.
		ButtonItem connect = null;
		for (int i = 0; i < login.items.size(); i++) {
			if (login.items.elementAt(i) instanceof ButtonItem) {
				connect = (ButtonItem) login.items.elementAt(i);
			}
		}
		assertTrue(connect.width > 0);
		assertEquals("Login", login.defaultRight.text);
		Phone.key(Phone.LEFT_SOFT);
		assertSame(login.menu, App.instance.popup);
		assertEquals(6, login.menu.items.size());
	}
}
