import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** Chat between alice (the phone) and bob (a peer), and the rules of the chat log and rooms. */
public class ChatTest {
	static Peer bob;

	@BeforeClass
	public static void logIn() throws Exception {
		Phone.startInEnglish();
		Phone.logIn("alice", "alice123");
		bob = Peer.logIn("bob", "bob123");
	}

	// the chat with that id, shown, with no box or menu over it
	static ChatScreen open(String id) throws Exception {
		// clearAll drops any box or menu left by an earlier test, so the keys sent next reach the
		// chat.
		App.instance.clearAll();
		final ChatScreen chat = App.instance.getChat(id);
		App.instance.showScreen(chat);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				// Waits until scrolling has stopped as well, so the first key lands on a settled
				// chat.
				return Phone.screen() == chat && !chat.scrolling;
			}
		});
		return chat;
	}

	// opens the screen's menu with the right soft key, then the entries of these labels, one a level
	static void choose(String... labels) throws Exception {
		Phone.key(Phone.RIGHT_SOFT);
		for (int i = 0; i < labels.length; i++) {
			// Each label must be an entry of the menu on top at its level; the loop stops only on
			// a match.
			ItemStyle menu = (ItemStyle) App.instance.overlays.lastElement();
			while (!((ItemFactory) menu.items.elementAt(menu.selected)).text.equals(labels[i])) {
				Phone.key(Phone.DOWN);
			}
			Phone.key(Phone.FIRE);
		}
	}

	/**
	 * Fields are written in the given order by type. Anything other than a String, Integer or
	 * Boolean must be a byte[], or the cast throws. For example, packet(32, 2, "bob", "alice",
	 * "hello") writes three strings.
	 */
	static Message packet(int command, int service, Object... fields) {
		Message msg = new Message(command, service);
		for (int i = 0; i < fields.length; i++) {
			if (fields[i] instanceof String) {
				PacketWriter.writeString((String) fields[i], msg);
			} else if (fields[i] instanceof Integer) {
				PacketWriter.writeInt(((Integer) fields[i]).intValue(), msg);
			} else if (fields[i] instanceof Boolean) {
				PacketWriter.writeBoolean(((Boolean) fields[i]).booleanValue(), msg);
			} else {
				PacketWriter.writeBytes((byte[]) fields[i], msg);
			}
		}
		return msg;
	}

	// the entries of a chat log: "sender: " heads and texts
	static Vector log(ChatScreen chat, String which) throws Exception {
		// Reads a declared field of the panel by name; the names used here are "texts", "heads"
		// and "styles".
		Field field = ChatPanel.class.getDeclaredField(which);
		field.setAccessible(true);
		return (Vector) field.get(chat.chatPanel);
	}

	// waits for the last line of the chat to be this one
	static void waitForLine(final ChatScreen chat, final String head, final String text) throws Exception {
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				try {
					Vector texts = log(chat, "texts");
					// The emptiness check comes first because lastElement throws on an empty
					// Vector. Reflection errors are rethrown unchecked, since holds() declares
					// none.
					return !texts.isEmpty() && texts.lastElement().equals(text) && log(chat, "heads").lastElement().equals(head);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}

	static void waitForTitle(final String title) throws Exception {
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				// screen() can be null while screens change, so it is checked before its title.
				return Phone.screen() != null && title.equals(Phone.screen().title);
			}
		});
	}

	@Test
	public void aLineTypedReachesThePeerAndThePeersLineShows() throws Exception {
		ChatScreen chat = open("bob");
		// '-' twice in a row is '_'; a letter between keeps both
		Phone.type("a-b-");
		assertEquals("a-b-", chat.inputField.getText());
		chat.inputField.setText("");
		Phone.type("hi :)");
		Phone.key(Phone.FIRE);
		// The line reaches the peer as sender, receiver and text, read in that order.
		Message line = bob.await(2, 32);
		assertEquals("alice", PacketWriter.readString(line));
		assertEquals("bob", PacketWriter.readString(line));
		assertEquals("hi :)", PacketWriter.readString(line));
		// Sending empties the input field.
		assertEquals("", chat.inputField.getText());
		bob.send(packet(32, 2, "bob", "alice", "hello"));
		waitForLine(chat, "bob: ", "hello");
	}

	@Test
	public void buzzReachesThePeerAndThePeersBuzzShows() throws Exception {
		ChatScreen chat = open("bob");
		choose(Strings.buzzText());
		Message buzz = bob.await(2, 27);
		assertEquals("alice", PacketWriter.readString(buzz));
		assertEquals("bob", PacketWriter.readString(buzz));
		bob.send(packet(27, 2, "bob", "alice"));
		waitForLine(chat, "bob: ", Strings.buzzText());
	}

	// a buzz through the Yahoo! gateway: from a Yahoo! id it shows in its "Y! id" chat (YahooTest has its lines)
	@Test
	public void aYahooBuzzShowsInTheYahooChat() throws Exception {
		// The phone and the peer both log in to the gateway first. The peer waits for its (7, 3)
		// answer, and the pause lets the phone's login be handled before the buzz arrives.
		PacketSender.send(packet(1, 7, "alice_y", "yahoo123"));
		bob.send(packet(1, 7, "bob_y", "yahoo123"));
		bob.await(7, 3);
		Thread.sleep(300);
		bob.send(packet(27, 7, "bob_y", "alice_y"));
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				// The "Y! bob_y" chat exists only once the buzz has arrived, so the lookup below
				// waits for it.
				return App.instance.hasScreen("Y! bob_y");
			}
		});
		waitForLine((ChatScreen) App.instance.findScreenByTitle("Y! bob_y"), "bob_y: ", Strings.buzzText());
	}

	// with nothing to send, fire follows the link of the selected line (the link ends at a space)
	@Test
	public void fireOnALineWithALinkOpensItsPage() throws Exception {
		ChatScreen chat = open("bob");
		bob.send(packet(32, 2, "bob", "alice", "see vtp://demo :)"));
		waitForLine(chat, "bob: ", "see vtp://demo :)");
		// Holding UP selects the newest line.
		Phone.hold(Phone.UP, 100);
		assertEquals("bob: see vtp://demo :)", chat.chatPanel.getSelectedLine());
		// A lone space still counts as nothing to send, so FIRE follows the link instead.
		Phone.type(" ");
		Phone.key(Phone.FIRE);
		waitForTitle("Demo");
	}

	@Test
	public void theSelectedLineIsCopiedAndPasted() throws Exception {
		ChatScreen chat = open("bob");
		bob.send(packet(32, 2, "bob", "alice", "copy me"));
		waitForLine(chat, "bob: ", "copy me");
		Phone.hold(Phone.UP, 100);
		choose(Strings.editLabel(), Strings.copyLabel());
		choose(Strings.editLabel(), Strings.pasteLabel());
		assertEquals("copy me", chat.inputField.getText());
		// Emptied so that later tests on this chat start with no text.
		chat.inputField.setText("");
	}

	// the server's log of the chat, its clearing, the peer's album (which closes the box of its request)
	@Test
	public void logClearAndAlbumAreAnsweredWithPages() throws Exception {
		open("bob");
		Phone.type("for the log");
		Phone.key(Phone.FIRE);
		bob.await(2, 32);
		choose(Strings.fileMenuLabel(), Strings.logLabel());
		waitForTitle("Log: bob");
		// A log that has lines shows its first label in a colour other than 0x808080; after
		// clearing, it shows 0x808080.
		assertTrue(((TextLabel) Phone.screen().items.elementAt(0)).color != 0x808080);
		open("bob");
		choose(Strings.clearChatLabel());
		assertEquals(Strings.doneMessage(), Phone.boxText());
		Phone.key(Phone.FIRE);
		choose(Strings.fileMenuLabel(), Strings.logLabel());
		Thread.sleep(300);
		waitForTitle("Log: bob");
		assertEquals(0x808080, ((TextLabel) Phone.screen().items.elementAt(0)).color);
		open("bob");
		choose("Photo album");
		waitForTitle("Album: bob");
		// The album page closes the wait box of its request.
		assertNull(Phone.box());
	}

	// favorites; a contact deleted from its chat
	@Test
	public void addToFavoritesAndDeleteContact() throws Exception {
		open("carol");
		choose(Strings.addFavoriteLabel());
		assertTrue(App.instance.favorites.entries.contains("carol"));
		choose(Strings.editLabel(), Strings.deleteContactLabel());
		Phone.key(Phone.FIRE);
		assertEquals(Strings.contactRemovedPrefix() + "carol" + Strings.contactRemovedSuffix(), Phone.boxText());
		assertTrue(App.removedContacts.contains("carol"));
		Phone.key(Phone.FIRE);
	}

	// Close takes the chat away
	@Test
	public void closeTakesTheChatAway() throws Exception {
		ChatScreen chat = open("dave");
		Phone.key(Phone.LEFT_SOFT);
		assertTrue(!App.instance.screens.contains(chat));
		assertTrue(Phone.screen() != chat);
	}

	// rooms: 5 lines in a row, then a line from another member lets me send again
	@Test
	public void aRoomTakesFiveLinesInARowUntilAnotherSpeaks() throws Exception {
		// The peer sets up room r1 and awaits each answer before the phone joins it.
		bob.send(packet(1000, 1000, "r1", Boolean.FALSE, ""));
		bob.await(1000, 1002);
		bob.send(packet(1003, 1000, "r1"));
		bob.await(1000, 1000);
		T9TextInput name = new T9TextInput();
		name.setText("r1");
		new JoinAction(null, name, null).perform();
		waitForTitle("r1");
		ChatScreen room = (ChatScreen) Phone.screen();
		// Six lines are typed, but only five arrive; the sixth is held back.
		for (int i = 1; i <= 6; i++) {
			Phone.type("l" + i);
			Phone.key(Phone.FIRE);
		}
		for (int i = 1; i <= 5; i++) {
			Message line = bob.await(1000, 1005);
			assertEquals("r1", PacketWriter.readString(line));
			assertEquals("alice", PacketWriter.readString(line));
			assertEquals("l" + i, PacketWriter.readString(line));
		}
		assertEquals(new Integer(1), log(room, "styles").lastElement());
		// The held sixth line stays in the input, so it is cleared before l7 is typed.
		room.inputField.setText("");
		// A line from another member resets the count, so l7 goes out.
		bob.send(packet(1005, 1000, "r1", "ok go on"));
		waitForLine(room, "bob: ", "ok go on");
		Phone.type("l7");
		Phone.key(Phone.FIRE);
		Message line = bob.await(1000, 1005);
		// Room and sender are skipped; only the text is checked.
		PacketWriter.readString(line);
		PacketWriter.readString(line);
		assertEquals("l7", PacketWriter.readString(line));
	}

	// the log: up selects the last line first, then earlier ones, and stops at the first; down stops at the last
	@Test
	public void selectionMovesWithinTheLog() throws Exception {
		// A panel with no lines selects nothing and returns "".
		ChatPanel panel = new ChatPanel(0, 0, 100, 100);
		assertEquals("", panel.getSelectedLine());
		panel.addMessage("bob", "one", 3);
		panel.addLine("two", 2);
		// Here 13 acts as down and 12 as up. Down with nothing selected still selects nothing.
		panel.handleKey(13);
		assertEquals("", panel.getSelectedLine());
		// Two update() calls pass between keys, so each move has run before the next key.
		panel.update();
		panel.update();
		panel.handleKey(12);
		assertEquals("two", panel.getSelectedLine());
		panel.update();
		panel.update();
		panel.handleKey(12);
		assertEquals("bob: one", panel.getSelectedLine());
		// getSelectedLine joins the head "bob: " and the text; getSelectedText gives the text
		// alone.
		assertEquals("one", panel.getSelectedText());
		panel.update();
		panel.update();
		panel.handleKey(12);
		// Up on the first line keeps it selected.
		assertEquals("one", panel.getSelectedText());
		panel.update();
		panel.update();
		panel.handleKey(13);
		panel.update();
		panel.update();
		panel.handleKey(13);
		assertEquals("two", panel.getSelectedText());
		// Scrolling to the bottom drops the selection.
		panel.scrollToBottom();
		assertEquals("", panel.getSelectedText());
	}

	// smileys: the longest code first, at most five a line
	@Test
	public void smileyCodesBecomeTheirCharacters() {
		// ":))" is matched before ":)". Of six ":D" codes, only five are replaced, and the sixth
		// stays as text.
		assertEquals("\u7535 \u7541", SmileyText.replaceSmileys(":)) :)", true));
		assertEquals("\u7543\u7543\u7543\u7543\u7543:D", SmileyText.replaceSmileys(":D:D:D:D:D:D", true));
	}
}
