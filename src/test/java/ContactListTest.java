import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The contact list as alice runs it on the phone; the other users are Peers. */
public class ContactListTest {
	static ContactListScreen home;

	@BeforeClass
	public static void logIn() throws Exception {
		Phone.startInEnglish();
		home = Phone.logIn("alice", "alice123");
		// Waits until the server's list has arrived, shown by bob's row.
		Phone.waitFor(() -> list().findContact("bob") != null);
	}

	@Before
	public void backToTheList() throws Exception {
		App.instance.clearAll();
		App.instance.showHome();
		// toArray gives a separate array, so removing screens does not disturb the loop.
		for (Object screen : App.instance.screens.toArray()) {
			if (screen != home) {
				App.instance.removeScreen((Screen) screen);
			}
		}
		// The short pause lets the screen changes settle before the test's first key.
		Thread.sleep(100);
	}

	static ChatListView list() {
		return home.contactList;
	}

	// moves the selection down to the row of that name (a contact ID or a group)
	static void select(String name) throws InterruptedException {
		// At most 40 steps of 30 ms each; if the name never comes up, the assert fails.
		for (int i = 0; i < 40 && !name.equals(list().getSelectedRow().name); i++) {
			Phone.hold(Phone.DOWN, 30);
		}
		assertEquals(name, list().getSelectedRow().name);
	}

	// opens the menu of the soft key and chooses the entry at each place in turn (submenus)
	static void menu(int softKey, int... path) throws InterruptedException {
		Phone.key(softKey);
		for (int place : path) {
			// Each place counts DOWN presses from where that menu opens, so 0 is its first entry.
			for (int i = 0; i < place; i++) {
				Phone.key(Phone.DOWN);
			}
			Phone.key(Phone.FIRE);
		}
	}

	/**
	 * On a text field, the right soft key erases one character.
	 */
	static void erase(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			Phone.key(Phone.RIGHT_SOFT);
		}
	}

	static String groupOf(String id) {
		for (int i = 0; i < list().getContactList().groups.size(); i++) {
			// Each group is cast to PacketWriter and each contact to ColumnDef; returns null when
			// no group holds the ID.
			PacketWriter group = (PacketWriter) list().getContactList().groups.elementAt(i);
			for (int j = 0; j < group.contacts.size(); j++) {
				if (((ColumnDef) group.contacts.elementAt(j)).getName().equals(id)) {
					return group.getName();
				}
			}
		}
		return null;
	}

	static OptionSelector chooser() {
		for (int i = 0; i < Phone.screen().items.size(); i++) {
			if (Phone.screen().items.elementAt(i) instanceof OptionSelector) {
				return (OptionSelector) Phone.screen().items.elementAt(i);
			}
		}
		// Returns null when the screen on top has no OptionSelector.
		return null;
	}

	static void assertFields(Message msg, String... values) {
		for (String value : values) {
			assertEquals(value, PacketWriter.readString(msg));
		}
	}

	// the text of the box on top, its wrapped lines joined
	static String boxText() {
		// Runs of whitespace, including wrap breaks, become one space, so a text matches however
		// it wraps.
		return Phone.boxText() == null ? null : Phone.boxText().replaceAll("\\s+", " ");
	}

	static void waitForBox(String text) throws InterruptedException {
		Phone.waitFor(() -> text.equals(boxText()));
	}

	// the server's list shows groups with members, aliases and messages; kept for the next login (of that user
	// only); fire on a group folds and unfolds it
	@Test
	public void listArrivesAfterLoginIsKeptAndGroupsFold() throws Exception {
		Listing bob = list().findContact("bob");
		assertEquals("Bobby", bob.note);
		assertEquals("Gone fishing", bob.message);
		// The saved list is keyed by the user: alice's copy holds bob's message, and there is none
		// under "bob".
		assertTrue(new String(App.loadResourceMap(false, "alice").toBytes("alice"), "UTF-8").contains("Gone fishing"));
		assertNull(App.loadResourceMap(false, "bob"));
		select("Vitalk");
		// The first FIRE folds the group and hides its members; the second unfolds it.
		Phone.key(Phone.FIRE);
		assertNull(list().findContact("vitalk"));
		Phone.key(Phone.FIRE);
		assertNotNull(list().findContact("vitalk"));
	}

	// the rank card data of a contact that has one; Options > Rank turns the card off and on, remembered
	@Test
	public void rankCardTurnsOffAndOnRemembered() throws Exception {
		ColumnDef bob = list().findContact("bob").contact;
		assertTrue(bob.hasRanking() && bob.level == 12 && bob.vip == 2 && "Team captain".equals(bob.title));
		assertFalse(list().findContact("vitalk").contact.hasRanking());
		// The flag persists across runs, so its value is read first. The test toggles it twice and
		// leaves it as it began.
		boolean on = ContactListScreen.onRank;
		menu(Phone.LEFT_SOFT, 3);
		assertEquals(!on, ContactListScreen.onRank);
		// The default passed is the old value, so only a stored value can equal !on.
		assertEquals(!on, ViTalk.readFlag("onrank", on));
		menu(Phone.LEFT_SOFT, 3);
		assertEquals(on, ContactListScreen.onRank);
	}

	// a letter on the list opens the search: only IDs or aliases with the text stay; an empty search closes
	@Test
	public void typingFiltersTheList() throws Exception {
		// "obb" is in bob's alias "Bobby" but not in its ID, so the alias alone keeps the row.
		Phone.type("obb");
		assertNotNull(list().findContact("bob"));
		assertNull(list().findContact("vitalk"));
		erase(3);
		assertNotNull(list().findContact("vitalk"));
		// Erasing the last character closes the search, leaving the list as the only item.
		assertEquals(1, home.items.size());
	}

	// Options > Add contact puts the ID into the group chosen, and the server asks that user
	@Test
	public void addContactGoesIntoTheChosenGroupAndTheUserIsAsked() throws Exception {
		Peer dave = Peer.logIn("dave", "dave123");
		menu(Phone.LEFT_SOFT, 0);
		Phone.type("dave");
		// Two DOWNs reach the group chooser; RIGHT cycles it until "Vitalk" shows.
		Phone.key(Phone.DOWN);
		Phone.key(Phone.DOWN);
		while (!chooser().getSelectedItem().equals("Vitalk")) {
			Phone.key(Phone.RIGHT);
		}
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> "Vitalk".equals(groupOf("dave")));
		// dave is asked through a (1002, 1019) packet naming alice.
		assertFields(dave.await(1002, 1019), "alice");
		dave.close();
	}

	// bob's login and away reach alice's row; alice's away, then available with a message, reach bob
	@Test
	public void presenceAndStatusMessageGoToTheContactsOnline() throws Exception {
		Peer bob = Peer.logIn("bob", "bob123");
		// Status 1 follows bob's login; the (15, 2) packet carrying 2 then makes it 2.
		Phone.waitFor(() -> list().findContact("bob").status == 1);
		Message away = new Message(15, 2);
		PacketWriter.writeInt(2, away);
		bob.send(away);
		Phone.waitFor(() -> list().findContact("bob").status == 2);
		menu(Phone.LEFT_SOFT, 1);
		// In the status form, DOWN then RIGHT changes the status; bob gets (2, 20) with alice and
		// 2.
		Phone.key(Phone.DOWN);
		Phone.key(Phone.RIGHT);
		Phone.key(Phone.FIRE);
		Message presence = bob.await(2, 20);
		assertFields(presence, "alice");
		assertEquals(2, PacketWriter.readInt(presence));
		menu(Phone.LEFT_SOFT, 1);
		// The typed text is appended to the message already there. The presence packet reaches bob
		// before the message packet.
		Phone.type(" now");
		Phone.key(Phone.DOWN);
		Phone.key(Phone.RIGHT);
		Phone.key(Phone.FIRE);
		bob.await(2, 20);
		Message status = bob.await(2, 16);
		assertFields(status, "alice");
		assertTrue(PacketWriter.readString(status).endsWith(" now"));
		bob.close();
	}

	// Online only hides the contacts offline and away, and shows them again
	@Test
	public void onlineOnlyHidesTheContactsOffline() throws Exception {
		// bob must show as offline (0) first, since a peer from another test may still be closing.
		Phone.waitFor(() -> list().findContact("bob").status == 0);
		menu(Phone.LEFT_SOFT, 2);
		assertNull(list().findContact("bob"));
		assertNotNull(list().findContact("vitalk"));
		menu(Phone.LEFT_SOFT, 2);
		assertNotNull(list().findContact("bob"));
	}

	// Options > Account > Nickname: alice's contacts online see it as her alias
	@Test
	public void nicknameBecomesTheAliasOfTheContacts() throws Exception {
		Peer bob = Peer.logIn("bob", "bob123");
		// Account is entry 4 and Nickname its first. "z" is appended to the existing name, so the
		// expected alias is read from displayName.
		menu(Phone.LEFT_SOFT, 4, 0);
		Phone.type("z");
		Phone.key(Phone.FIRE);
		assertFields(bob.await(2, 21), "alice", ContactListScreen.displayName);
		waitForBox("Nickname saved");
		bob.close();
	}

	static void changePassword(String old, String password, String confirm) throws InterruptedException {
		menu(Phone.LEFT_SOFT, 4, 1);
		Phone.type(old);
		Phone.key(Phone.DOWN);
		Phone.type(password);
		Phone.key(Phone.DOWN);
		Phone.type(confirm);
		Phone.key(Phone.FIRE);
	}

	static Message logInAs(String id, String password) throws Exception {
		Peer peer = Peer.sendLogin(id, password);
		// A refused login is answered with (2, 2), carrying the ID and a reason.
		Message refused = peer.await(2, 2);
		peer.close();
		return refused;
	}

	// the new password must have 6-64 characters and be confirmed; once changed, the old one no longer logs in
	@Test
	public void passwordChangeIsCheckedAndTheOldOneNoLongerLogsIn() throws Exception {
		changePassword("alice123", "abc", "abc");
		// "abc" has 3 characters, under the minimum of 6; statusLines[1] holds the form's error
		// line.
		assertEquals(Strings.invalidInputPrefix() + Strings.passwordLengthHint(), App.instance.statusLines[1]);
		// LEFT_SOFT leaves the form before the next try.
		Phone.key(Phone.LEFT_SOFT);
		changePassword("alice123", "alice456", "alice457");
		assertEquals(Strings.passwordMismatchError(), App.instance.statusLines[1]);
		Phone.key(Phone.LEFT_SOFT);
		changePassword("alice123", "alice456", "alice456");
		waitForBox("Password changed");
		assertFields(logInAs("alice", "alice123"), "alice", "Wrong password for alice");
		App.instance.clearAll();
		// The password is set back, so later tests and runs log in with alice123.
		changePassword("alice456", "alice123", "alice123");
		waitForBox("Password changed");
	}

	// Edit moves a contact to another group (a new one here), then renames that group
	@Test
	public void editMovesAContactAndRenamesAGroup() throws Exception {
		select("bob");
		menu(Phone.LEFT_SOFT, 5, 0);
		// The group name is erased one character at a time, as many times as its length, before
		// the new name is typed.
		erase(list().getSelectedGroup().length());
		Phone.type("Work");
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> "Work".equals(groupOf("bob")) && Phone.box() == null);
		select("Work");
		menu(Phone.LEFT_SOFT, 5, 0);
		// Four erasures remove "Work".
		erase(4);
		Phone.type("Office");
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> "Office".equals(groupOf("bob")) && !list().hasGroup("Work"));
	}

	// Delete removes a contact and an empty group; a group with members is refused with a notice
	@Test
	public void deleteRemovesAContactAndAnEmptyGroupOnly() throws Exception {
		select("carol");
		menu(Phone.LEFT_SOFT, 5, 1);
		Phone.waitFor(() -> list().findContact("carol") == null && Phone.box() == null);
		select("Vitalk");
		menu(Phone.LEFT_SOFT, 5, 1);
		assertEquals(Strings.groupNotEmptyError(), boxText());
		Phone.key(Phone.FIRE);
		select("Family");
		menu(Phone.LEFT_SOFT, 5, 1);
		assertEquals(Strings.groupDeletedMessage(), boxText());
		assertFalse(list().hasGroup("Family"));
		Phone.key(Phone.FIRE);
		// Update asks the server again; carol and Family stay gone, so the server dropped them
		// too.
		menu(Phone.LEFT_SOFT, 5, 2);
		Phone.waitFor(() -> Phone.box() == null);
		assertFalse(list().hasGroup("Family") || list().findContact("carol") != null);
	}

	// Manage > Update asks for the list again, and it replaces the one shown (a folded group opens again)
	@Test
	public void updateReplacesTheList() throws Exception {
		select("Vitalk");
		// The group is folded first, so the update is seen to open it again.
		Phone.key(Phone.FIRE);
		assertNull(list().findContact("vitalk"));
		menu(Phone.LEFT_SOFT, 5, 2);
		Phone.waitFor(() -> list().findContact("vitalk") != null && Phone.box() == null);
	}

	// Manage > Open chat opens the chat with the ID typed
	@Test
	public void openChatWithAnId() throws Exception {
		menu(Phone.LEFT_SOFT, 5, 3);
		Phone.type("zed");
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> Phone.screen() instanceof ChatScreen && "zed".equals(Phone.screen().title));
	}

	// Manage > Group message sends the text to each contact of the group chosen
	@Test
	public void groupMessageGoesToTheContactsOfTheGroup() throws Exception {
		Peer bob = Peer.logIn("bob", "bob123");
		String group = groupOf("bob");
		menu(Phone.LEFT_SOFT, 5, 4);
		Phone.type("hello group");
		Phone.key(Phone.DOWN);
		// The chooser may start on another group; RIGHT cycles until it reaches bob's.
		while (!chooser().getSelectedItem().equals(group)) {
			Phone.key(Phone.RIGHT);
		}
		Phone.key(Phone.FIRE);
		assertFields(bob.await(2, 32), "alice", "bob", "hello group");
		bob.close();
	}

	// Menu > Utilities opens the server's page in place of the wait box
	@Test
	public void utilitiesPageOpens() throws Exception {
		menu(Phone.RIGHT_SOFT, 0);
		// The page replaces the wait box, so both are waited on together.
		Phone.waitFor(() -> Phone.screen().screenId == 100 && Phone.box() == null);
		assertEquals("Utilities", Phone.screen().title);
	}

	// Menu > Portal shows the portal, which the server's page fills
	@Test
	public void portalOpensWithItsPage() throws Exception {
		menu(Phone.RIGHT_SOFT, 1);
		// At least three items show that the server's page has filled the portal.
		Phone.waitFor(() -> Phone.screen() instanceof PortalScreen && Phone.screen().items.size() >= 3);
	}

	// Menu > Join room opens the chat of a room; its lines reach the others, five in a row at most
	@Test
	public void joinRoomAndChatFiveLinesInARow() throws Exception {
		Peer bob = Peer.logIn("bob", "bob123");
		// Same set-up as the room test in ChatTest: the peer prepares r25 and awaits each answer.
		Message join = new Message(1000, 1000);
		PacketWriter.writeString("r25", join);
		PacketWriter.writeBoolean(false, join);
		PacketWriter.writeString("", join);
		bob.send(join);
		bob.await(1000, 1002);
		Message nobody = new Message(1003, 1000);
		PacketWriter.writeString("r25", nobody);
		bob.send(nobody);
		bob.await(1000, 1000);
		menu(Phone.RIGHT_SOFT, 2);
		Phone.type("r25");
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> "r25".equals(Phone.screen().title) && Phone.box() == null);
		for (int i = 1; i <= 6; i++) {
			Phone.type("line" + i);
			Phone.key(Phone.FIRE);
		}
		for (int i = 1; i <= 5; i++) {
			assertFields(bob.await(1000, 1005), "r25", "alice", "line" + i);
		}
		// The sixth line is held and stays unsent in the input.
		assertEquals("line6", ((ChatScreen) Phone.screen()).inputField.getText());
		bob.close();
	}

	// fire on a contact opens its menu: Chat opens the chat, Info the server's page about the contact
	@Test
	public void rowMenuOpensTheChatAndTheInfo() throws Exception {
		select("bob");
		// The first FIRE opens the row menu; the second picks its first entry, Chat.
		Phone.key(Phone.FIRE);
		Phone.key(Phone.FIRE);
		assertTrue(Phone.screen() instanceof ChatScreen && "bob".equals(Phone.screen().title));
		App.instance.showHome();
		Phone.key(Phone.FIRE);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> Phone.screen() instanceof InfoScreen && Phone.box() == null);
	}

	// a vtp:// row asks for its page; the special contact for its notices (the list waits till then); the request
	// row for the friend requests; the hint row shows its hint
	@Test
	public void specialRowsDoTheirRequests() throws Exception {
		select("vtp://utilities");
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> Phone.screen().screenId == 100);
		App.instance.showHome();
		select("vitalk");
		Phone.key(Phone.FIRE);
		// The list stays paused until the notice arrives, so both are waited on.
		Phone.waitFor(() -> !list().isPaused && Phone.boxText() != null && Phone.boxText().startsWith("Welcome"));
		Phone.key(Phone.FIRE);
		select("requests");
		Phone.key(Phone.FIRE);
		waitForBox("No friend requests");
		Phone.key(Phone.FIRE);
		select("hint");
		Phone.key(Phone.FIRE);
		assertEquals("Xin chon o danh sach ket ban hoac danh sach ban be", boxText());
	}

	// a new room asks whom to invite: the contacts checked are invited, and the room's chat opens
	@Test
	public void inviteTheContactsCheckedToANewRoom() throws Exception {
		Peer bob = Peer.logIn("bob", "bob123");
		menu(Phone.RIGHT_SOFT, 2);
		Phone.type("r29");
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> Phone.screen() == App.instance.selectScreen);
		select("bob");
		Phone.key(Phone.FIRE);
		// FIRE toggles the check mark on the selected row.
		assertTrue(list().getSelectedRow().checked);
		// LEFT_SOFT confirms the choice; bob gets an invite (1000, 1004) with the room and alice.
		Phone.key(Phone.LEFT_SOFT);
		assertFields(bob.await(1000, 1004), "r29", "alice");
		assertEquals("r29", Phone.screen().title);
		// the next chooser starts with nobody checked
		assertFalse(list().findContact("bob").checked);
		bob.close();
	}

	// a friend request opens the group form and OK adds the requester; the admin option blocks, then unblocks
	@Test
	public void friendRequestThenBlockAndUnblock() throws Exception {
		Peer eve = Peer.logIn("eve", "eve123");
		// eve's request carries true, the group "Friends" and the target alice.
		Message add = new Message(1019, 1002);
		PacketWriter.writeBoolean(true, add);
		PacketWriter.writeString("Friends", add);
		PacketWriter.writeString("alice", add);
		eve.send(add);
		Phone.waitFor(() -> Phone.screen() instanceof MenuScreen && Phone.screen().title.startsWith("eve"));
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> list().findContact("eve") != null);
		// block runs 1 then 0: the first pass blocks eve and she is sent presence 0; the second
		// unblocks her and she is sent 1.
		for (int block = 1; block >= 0; block--) {
			select("eve");
			// The fourth entry of the row menu, which opens on FIRE.
			menu(Phone.FIRE, 3);
			waitForBox((block == 1 ? Strings.blockPrompt() : Strings.unblockPrompt()) + "eve?");
			Phone.key(Phone.FIRE);
			Message presence = eve.await(2, 20);
			assertFields(presence, "alice");
			assertEquals(block == 1 ? 0 : 1, PacketWriter.readInt(presence));
			waitForBox(block == 1 ? "eve is blocked" : "eve is unblocked");
			Phone.key(Phone.FIRE);
		}
		eve.close();
	}

	// add by ID (the status-6 row) sends the ID and remembers it: the same ID again is already added
	@Test
	public void addByIdRemembersTheIds() throws Exception {
		// The first pass reports adding. The second reports the ID as already added, because it
		// was remembered.
		for (int i = 0; i < 2; i++) {
			select("addbyid");
			Phone.key(Phone.FIRE);
			Phone.waitFor(() -> Phone.screen() instanceof MenuScreen);
			Phone.type("bob");
			Phone.key(Phone.FIRE);
			assertEquals((i == 0 ? Strings.getAddingPrefix() : Strings.getAlreadyAddedPrefix()) + "bob"
					+ (i == 0 ? Strings.getAddingSuffix() : ""), boxText());
			Phone.key(Phone.FIRE);
		}
	}
}
