import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class YahooTest {

	// Login in the Yahoo! menu open: the form, alice_y and the password
	private static void logIn(String password) throws Exception {
		Phone.key(Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.screen() instanceof MenuScreen;
			}
		});
		MenuScreen dialog = (MenuScreen) Phone.screen();
		dialog.list.setText("alice_y");
		// the password field, the last item
		((T9TextInput) dialog.items.lastElement()).setText(password);
		Phone.key(Phone.FIRE);
	}

	// Menu > Yahoo! > Login (a wrong password first); the two Yahoo ids see each other, exchange a line, and
	// alice buzzes bob
	@Test
	public void twoYahooIdsSeeEachOtherExchangeALineAndBuzz() throws Exception {
		Phone.startInEnglish();
		Phone.logIn("alice", "alice123");
		Peer bob = Peer.logIn("bob", "bob123");
		// Bob logs into Yahoo! as bob_y before alice does, so her list can show him once she logs
		// in.
		Message login = new Message(1, 7);
		PacketWriter.writeString("bob_y", login);
		PacketWriter.writeString("yahoo123", login);
		bob.send(login);
		bob.await(7, 3);
		bob.await(7, 6);

		// Opens the menu and moves three rows down to the Yahoo! entry; a change in the menu order
		// breaks this count.
		Phone.key(Phone.RIGHT_SOFT);
		for (int i = 0; i < 3; i++) {
			Phone.key(Phone.DOWN);
		}
		Phone.key(Phone.FIRE);
		// a wrong password: the Yahoo! tab tells so in place of its "please wait"
		logIn("wrong");
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Strings.yahooRefused().equals(Phone.boxText());
			}
		});
		Phone.key(Phone.FIRE);
		assertEquals(Strings.yahooRefused(), String.join(" ", App.instance.peerInfo.contactList.hintLines));
		Phone.key(Phone.LEFT_SOFT);
		logIn("yahoo123");
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.screen() == App.instance.peerInfo && App.instance.peerInfo.contactList.hasContact("bob_y");
			}
		});
		// Skips four bytes and a string; the list bob gets once alice is in must hold one id,
		// alice_y.
		Message list = bob.await(7, 6);
		list.buffer().read(new byte[4], 0, 4);
		PacketWriter.readString(list);
		assertEquals(1, PacketWriter.readInt(list));
		assertEquals("alice_y", PacketWriter.readString(list));

		Message line = new Message(32, 7);
		PacketWriter.writeString("bob_y", line);
		PacketWriter.writeString("alice_y", line);
		PacketWriter.writeString("chào Alice", line);
		bob.send(line);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return App.instance.findScreenByTitle("Y! bob_y") != null;
			}
		});
		ChatScreen chat = (ChatScreen) App.instance.findScreenByTitle("Y! bob_y");
		chat.chatPanel.handleKey(12);
		assertEquals("bob_y: chào Alice", chat.chatPanel.getSelectedLine());

		Phone.key(Phone.DOWN);
		Phone.key(Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.screen() instanceof ChatScreen;
			}
		});
		Phone.type("hi bob");
		Phone.key(Phone.FIRE);
		// Bob gets alice's line as [from, to, text].
		line = bob.await(7, 32);
		assertEquals("alice_y", PacketWriter.readString(line));
		assertEquals("bob_y", PacketWriter.readString(line));
		assertEquals("hi bob", PacketWriter.readString(line));
		// The chat menu's second row buzzes; bob gets command 27 with alice_y first.
		Phone.key(Phone.RIGHT_SOFT);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.FIRE);
		assertEquals("alice_y", PacketWriter.readString(bob.await(7, 27)));

		// Home, then Info of a contact: closing it goes back to the contact list, not to the Yahoo! list added later
		Phone.key(Phone.RIGHT_SOFT);
		Phone.key(Phone.FIRE);
		// Points ContactListTest.home at this run's main screen before select uses it.
		ContactListTest.home = App.instance.mainScreen;
		ContactListTest.select("bob");
		Phone.key(Phone.FIRE);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.screen() instanceof InfoScreen;
			}
		});
		Phone.key(Phone.LEFT_SOFT);
		assertEquals(App.instance.mainScreen, Phone.screen());
	}
}
