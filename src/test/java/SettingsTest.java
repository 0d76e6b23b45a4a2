/*
 * Checks that the settings screen applies each change at once and stores it where ViTalk reads it
 * at start-up, and that a language change exits only after the prompt is confirmed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingsTest {

	/**
	 * Settings is chosen from the left soft menu. The wait on the screen's title keeps the next
	 * keys from reaching the previous screen.
	 */
	private static void openSettings() throws Exception {
		ShellTest.choose(Phone.LEFT_SOFT, Strings.settingsLabel());
		Phone.waitFor(() -> Strings.settingsLabel().equals(Phone.screen().title));
	}

	// each choice applies at once and is stored where the start-up reads it; a new language asks, then exits
	@Test
	public void settingsAreKeptAndANewLanguageExitsOnceConfirmed() throws Exception {
		Phone.startInEnglish();
		openSettings();
		// RIGHT changes the row under focus and DOWN moves to the next. The asserts below show the
		// values this sequence leaves.
		Phone.key(Phone.RIGHT);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.RIGHT);
		for (int i = 0; i < 3; i++) {
			Phone.key(Phone.DOWN);
			Phone.key(Phone.RIGHT);
		}
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> Phone.screen() instanceof LoginScreen);
		assertEquals(1, Theme.themeIndex);
		assertEquals(3, T9TextInput.speedIndex);
		assertTrue(!App.sound && !App.vibrate && App.autoLogin);
		assertEquals(1, ViTalk.getColor());
		assertEquals(3, ViTalk.getTypingSpeed());
		// readFlag's second argument is the default, so false here comes from a stored value.
		assertFalse(ViTalk.readFlag("sound", true));
		assertFalse(ViTalk.readFlag("vibrate", true));
		assertTrue(ViTalk.readFlag("atlog", false));

		openSettings();
		// Four UPs return the focus to the top row, where RIGHT picks a new language.
		for (int i = 0; i < 4; i++) {
			Phone.key(Phone.UP);
		}
		Phone.key(Phone.RIGHT);
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> ShellTest.boxSays(Strings.getConfirmSettingPrompt()));
		// The right soft key declines the prompt: no box is left, the app keeps running and
		// language 0 is unchanged.
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals(null, Phone.box());
		assertTrue(App.running);
		assertEquals(0, ViTalk.getLang());
		openSettings();
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> Phone.box() != null);
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> !App.running);
		assertEquals(1, ViTalk.getLang());
	}
}
