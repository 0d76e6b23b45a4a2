import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** Server pages (ImageEntry scripts) on the phone, the demo page's form and actions, and the scripts' error paths. */
public class PagesTest {
	static ServerClient alice;
	static File sms;

	@BeforeClass
	public static void logIn() throws Exception {
		// Each SMS sent is written to this temp file, whose path is set as a property before the
		// phone starts.
		sms = File.createTempFile("sms", ".txt");
		System.setProperty("sms.sent.file", sms.getPath());
		Phone.startInEnglish();
		Phone.logIn("alice", "alice123");
		alice = (ServerClient) VitalkServer.online.get("alice");
	}

	// the demo page, with the section of that index open
	static ItemLayout demo(int section) throws Exception {
		App.instance.clearAll();
		PagesPart.show(alice, new PageScript().link("vtp://demo"));
		ChatTest.waitForTitle("Demo");
		PagesPart.show(alice, new PageScript().toggle(DemoPart.DEMO, 0).toggle(DemoPart.DEMO, section));
		// The toggles don't change the title, so there is nothing to wait for, and a short sleep
		// lets them be applied.
		Thread.sleep(200);
		return (ItemLayout) Phone.screen();
	}

	// fire on the item of that tag
	static void press(ItemLayout page, int tag) throws Exception {
		assertTrue(page.selectItem(page.findItemByTag(tag)));
		Phone.key(Phone.FIRE);
	}

	static void waitForBox(final String text) throws Exception {
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return text.equals(Phone.boxText());
			}
		});
	}

	// a required field left empty, then a number that is none, take the focus and send nothing; filled, the
	// values come back on the server's answer page
	@Test
	public void theFormsSubmitSendsItsValuesOnceTheyAreValid() throws Exception {
		ItemLayout page = demo(0);
		T9TextInput name = (T9TextInput) page.findItemByTag(1);
		T9TextInput age = (T9TextInput) page.findItemByTag(1001);
		press(page, 10);
		// Submitted with the name empty, the focus moves to the name and nothing is sent.
		assertTrue(page.isItemFocused(name));
		name.setText("Ann");
		age.setText("x");
		press(page, 10);
		// "x" is no number, so the focus moves to age.
		assertTrue(page.isItemFocused(age));
		age.setText("30");
		((OptionSelector) page.findItemByTag(2)).setSelectedIndex(1);
		press(page, 10);
		ChatTest.waitForTitle("You sent");
		// The answer page holds three items, with the first focused.
		assertEquals(3, Phone.screen().items.size());
		assertTrue(Phone.screen().isItemFocused((Item) Phone.screen().items.elementAt(0)));
	}

	// popup, dialog, progress, notice, console (its log not scrolled off its first line)
	@Test
	public void theDemosBoxesShowAndTheirButtonsRunTheirScripts() throws Exception {
		ItemLayout page = demo(1);
		press(page, 11);
		ItemStyle popup = (ItemStyle) App.instance.overlays.lastElement();
		// Item 1 of the popup is its "Info screen" entry; DOWN then FIRE opens it.
		assertEquals("Info screen", ((ItemFactory) popup.items.elementAt(1)).text);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.FIRE);
		assertTrue(Phone.screen() instanceof InfoScreen);
		page = demo(1);
		press(page, 12);
		assertEquals("Do you like this page?", Phone.boxText());
		// The dialog's right soft answer sets App.notice, and a box reports the updated notice.
		Phone.key(Phone.RIGHT_SOFT);
		waitForBox(Strings.noticeUpdated());
		assertEquals("We shall do better", App.notice);
		Phone.key(Phone.FIRE);
		press(page, 13);
		waitForBox("Done");
		Phone.key(Phone.FIRE);
		assertNull(Phone.box());
		press(page, 15);
		assertTrue(Phone.screen() instanceof Console);
		// The console opens at the top of its log.
		assertEquals(0, Phone.screen().scrollTarget);
	}

	// open a chat with the ID typed, a Caro board, my album; an SMS to the number typed
	@Test
	public void theDemoOpensChatCaroAlbumAndSendsAnSms() throws Exception {
		ItemLayout page = demo(2);
		((T9TextInput) page.findItemByTag(3)).setText("bob");
		press(page, 16);
		ChatTest.waitForTitle("bob");
		page = demo(2);
		press(page, 17);
		assertTrue(Phone.screen() instanceof CaroGameScreen);
		page = demo(2);
		press(page, 20);
		ChatTest.waitForTitle("Album: alice");
		page = demo(2);
		((T9TextInput) page.findItemByTag(1004)).setText("0912345678");
		press(page, 19);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return sms.length() > 0;
			}
		});
		assertEquals("sms://0912345678\tHello from the Vitalk demo\n", new String(Files.readAllBytes(sms.toPath()), "UTF-8"));
	}

	// an unknown opcode ends the script; a broken image, or an item of a kind no form has, is skipped with its tag;
	// an image of many icons is built
	@Test
	public void scriptsSkipWhatTheyCannotBuild() throws Exception {
		Message items = new Message();
		PacketWriter.writeInt(6, items);
		PacketWriter.writeInt(9, items);
		PacketWriter.writeByte((byte) 6, items);
		PacketWriter.writeInt(-1, items);
		PacketWriter.writeBytes(new byte[] { 1, 2, 3 }, items);
		PacketWriter.writeInt(5, items);
		PacketWriter.writeInt(6, items);
		PacketWriter.writeInt(9, items);
		PacketWriter.writeByte((byte) 2, items);
		PacketWriter.writeInt(6, items);
		// an image of 200 icons (its count a byte past 127)
		PacketWriter.writeInt(6, items);
		PacketWriter.writeInt(9, items);
		PacketWriter.writeByte((byte) 8, items);
		PacketWriter.writeInt(-1, items);
		// (byte) 200 is -56 as a signed byte, so the count must be read unsigned to give 200
		// icons.
		PacketWriter.writeByte((byte) 200, items);
		for (int i = 0; i < 200; i++) {
			PacketWriter.writeInt(0, items);
		}
		PacketWriter.writeInt(20, items);
		PacketWriter.writeInt(20, items);
		PacketWriter.writeBoolean(false, items);
		PacketWriter.writeInt(7, items);
		byte[] label = new PageScript().label(9, "after", -1, 0, 8).toBytes();
		items.buffer().write(label, 0, label.length);
		send(cat(new PageScript().form("S", 9, true).toBytes(), items.buffer().toByteArray()));
		ChatTest.waitForTitle("S");
		Thread.sleep(200);
		// Tags 7 and 8 come after the skipped items, so the script kept in step while skipping.
		assertTrue(Phone.screen().findItemByTag(7) != null);
		assertTrue(Phone.screen().findItemByTag(8) != null);
		// Op 99 is unknown, so the script stops there and "never" is never shown.
		send(cat(new byte[] { 0, 0, 0, 99, 0, 0, 0, 8 }, new PageScript().message("never").toBytes()));
		send(new PageScript().message("after 99").toBytes());
		waitForBox("after 99");
		// Only the box of "after 99" is up.
		assertEquals(1, App.instance.overlays.size());
	}

	static void send(byte[] script) {
		Message page = new Message(401, 4);
		PacketWriter.writeBytes(script, page);
		alice.send(page);
	}

	// the first script without its end (op 8), then the second
	static byte[] cat(byte[] first, byte[] second) {
		// For example, scripts of 20 and 10 bytes give 26: the first script's last 4 bytes, its
		// end, are dropped.
		byte[] both = new byte[first.length - 4 + second.length];
		System.arraycopy(first, 0, both, 0, first.length - 4);
		System.arraycopy(second, 0, both, first.length - 4, second.length);
		return both;
	}
}
