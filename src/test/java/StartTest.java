import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	// J1: the first run asks the language, then the login screen opens
	@Test
	public void firstRunAsksTheLanguageThenShowsTheLoginScreen() throws Exception {
		Phone.start();
		assertTrue(Phone.screen() instanceof ItemLayout && !(Phone.screen() instanceof LoginScreen));
		Phone.key(Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.screen() instanceof LoginScreen;
			}
		});
		assertTrue(Strings.language == 0 && ViTalk.getLang() == 0);
	}
}
