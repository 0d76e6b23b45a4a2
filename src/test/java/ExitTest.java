import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest {

	// contact list Menu > Exit asks; No stays, Yes ends the program and keeps the contact list for the next login
	@Test
	public void exitFromTheContactListAsksThenEndsTheSession() throws Exception {
		Phone.startInEnglish();
		Phone.logIn("alice", "alice123");
		ShellTest.choose(Phone.RIGHT_SOFT, Strings.exitLabel());
		Phone.waitFor(() -> Strings.exitConfirm().equals(Phone.boxText()));
		// The right soft key answers No: the box closes and the app keeps running.
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals(null, Phone.box());
		assertTrue(App.running);
		// what the list arriving wrote is dropped: the exit must write it again
		ViTalk.writeRecord("list", new byte[0]);
		ShellTest.choose(Phone.RIGHT_SOFT, Strings.exitLabel());
		Phone.waitFor(() -> Phone.box() != null);
		Phone.key(Phone.FIRE);
		// The record must again hold alice's entry, which only the exit could have written.
		Phone.waitFor(() -> !App.running && ResourceMap.read(ViTalk.readRecord("list"), "alice") != null);
	}
}
