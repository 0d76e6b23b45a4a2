import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * File and photo transfers between alice (the phone) and bob (a peer): the phone's file system (JSR-75, the roots c/
 * and e/ under user.home/.microemulator/filesystem), the camera stand-in, the photo viewer and the album upload.
 */
public class FileTransferTest {
	static Peer bob;
	static File root;

	@BeforeClass
	public static void logIn() throws Exception {
		// user.home points to a fresh temporary folder before the phone starts, so the roots hold
		// no files from earlier runs.
		File home = Files.createTempDirectory("vitalk-home").toFile();
		System.setProperty("user.home", home.getPath());
		root = new File(home, ".microemulator/filesystem/c");
		Phone.startInEnglish();
		Phone.logIn("alice", "alice123");
		bob = Peer.logIn("bob", "bob123");
	}

	static Displayable shown() {
		return Display.getDisplay(ViTalk.instance).getCurrent();
	}

	static void waitForShown(final Class type) throws Exception {
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return type.isInstance(shown());
			}
		});
	}

	// in the file browser: opens the entry of that name (a root, a folder or a file), or runs the command on it
	static void browse(String name, Command command) throws Exception {
		waitForShown(Session.class);
		Session session = Session.getInstance();
		// There is no break: if names repeat, the last match stays selected.
		for (int i = 0; i < session.size(); i++) {
			if (session.getString(i).equals(name)) {
				session.setSelectedIndex(i, true);
			}
		}
		// A null command opens the entry through the list's SELECT_COMMAND.
		session.commandAction(command == null ? List.SELECT_COMMAND : command, session);
	}

	// the peer takes the offer and acks each part; the file as it arrived
	static byte[] receive(String name) throws Exception {
		// The offer carries the name, the length, then the sender.
		Message offer = bob.await(13, 238);
		assertEquals(name, PacketWriter.readString(offer));
		int length = PacketWriter.readInt(offer);
		assertEquals("alice", PacketWriter.readString(offer));
		bob.send(ChatTest.packet(243, 13, Boolean.TRUE, "alice"));
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		// Each part is acked before the next comes; the loop stops once the announced length has
		// arrived.
		while (file.size() < length) {
			Message part = bob.await(13, 239);
			file.write(PacketWriter.readBytes(part));
			assertEquals("alice", PacketWriter.readString(part));
			bob.send(ChatTest.packet(240, 13, "alice"));
		}
		return file.toByteArray();
	}

	static byte[] bytes(int length) {
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
			// Byte i is i * 7 cut to 8 bits, so the pattern repeats every 256 bytes. For example,
			// byte 40 is 280 - 256 = 24.
			data[i] = (byte) (i * 7);
		}
		return data;
	}

	// a file chosen in the browser goes in parts, one an ack, and arrives whole; the chat says it is sent
	@Test
	public void aFileSentInPartsArrivesWhole() throws Exception {
		// 12000 bytes go in several parts, so several acks are needed.
		byte[] data = bytes(12000);
		root.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(root, "notes.txt"));
		out.write(data);
		out.close();
		ChatScreen chat = ChatTest.open("bob");
		ChatTest.choose(Strings.fileMenuLabel(), Strings.sendFileLabel());
		browse("c/", null);
		browse("notes.txt", Session.getInstance().sendCommand);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.box() != null;
			}
		});
		Phone.key(Phone.FIRE);
		assertArrayEquals(data, receive("notes.txt"));
		ChatTest.waitForLine(chat, "", Strings.fileSentPrefix() + "bob!");
		// sendPercent reaches 100 once every part is acked.
		assertEquals(100, chat.sendPercent);
	}

	// the peer offers a file; the phone asks whether to take it
	static void offered(final ChatScreen chat, String name, int length) throws Exception {
		// The fields follow the order receive reads: name, length, sender.
		bob.send(ChatTest.packet(238, 13, name, length, "alice"));
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return chat.awaitingFile && Phone.box() != null;
			}
		});
	}

	// the peer offers a file in one part; the phone takes it and says when it is whole
	static void offer(ChatScreen chat, String name, byte[] data) throws Exception {
		offered(chat, name, data.length);
		Phone.key(Phone.FIRE);
		assertTrue(PacketWriter.readBoolean(bob.await(13, 243)));
		// The whole file goes in one part, followed by the phone's ack.
		bob.send(ChatTest.packet(239, 13, data, "alice"));
		bob.await(13, 240);
		ChatTest.waitForLine(chat, "", Strings.fileReceivedPrefix() + "bob!");
		assertArrayEquals(data, chat.receiveBuffer);
	}

	// in the name form, then the folder browser: saves into the root c/ under that name
	static void saveAs(String name) throws Exception {
		waitForShown(InputForm.class);
		InputForm.instance.nameField.setString(name);
		InputForm.instance.commandAction(new Command(Strings.okLabel(), Command.OK, 1), InputForm.instance);
		browse("c/", null);
		browse("", Session.getInstance().saveCommand);
	}

	// an offer taken, its parts acked; the whole file is saved into a folder of the phone
	@Test
	public void aFileReceivedIsSaved() throws Exception {
		ChatScreen chat = ChatTest.open("bob");
		offer(chat, "data.bin", bytes(3000));
		// LEFT_SOFT after a complete receipt opens the name form for saving.
		Phone.key(Phone.LEFT_SOFT);
		saveAs("saved.bin");
		assertArrayEquals(bytes(3000), Files.readAllBytes(new File(root, "saved.bin").toPath()));
	}

	// the sender cancels an offer not yet answered (its box goes), then a file half received; I cancel one I send
	@Test
	public void transfersAreCancelledFromEitherSide() throws Exception {
		ChatScreen chat = ChatTest.open("bob");
		offered(chat, "big.bin", 20000);
		// The cancel (241) arrives before the offer is answered, so its box is closed.
		bob.send(ChatTest.packet(241, 13, "alice"));
		ChatTest.waitForLine(chat, "", "bob" + Strings.cancelledSuffix());
		assertNull(Phone.box());
		offered(chat, "big.bin", 20000);
		Phone.key(Phone.FIRE);
		bob.await(13, 243);
		// 5000 of the 20000 bytes arrive and are acked before the sender cancels.
		bob.send(ChatTest.packet(239, 13, bytes(5000), "alice"));
		bob.await(13, 240);
		bob.send(ChatTest.packet(241, 13, "alice"));
		ChatTest.waitForLine(chat, "", "bob" + Strings.cancelledSuffix());
		// The phone's own offer; cancelling it sends 241 carrying alice.
		chat.startSend("mine.bin", bytes(9000));
		bob.await(13, 238);
		ChatTest.choose(Strings.fileMenuLabel(), Strings.cancelSendLabel());
		assertEquals("alice", PacketWriter.readString(bob.await(13, 241)));
		ChatTest.waitForLine(chat, "", "alice" + Strings.cancelledSuffix());
	}

	// a photo taken with the camera is sent to the chat's peer; the viewer's * and # move between screens
	@Test
	public void aPhotoTakenIsSentToThePeer() throws Exception {
		ChatTest.open("bob");
		ChatTest.choose(Strings.fileMenuLabel(), Strings.capturePhotoLabel());
		capture();
		PhotoViewer viewer = (PhotoViewer) Phone.screen();
		int index = App.instance.screens.indexOf(viewer), count = App.instance.screens.size();
		Phone.key('*');
		// '*' shows the next screen and wraps to the first after the last; with 3 screens and the
		// viewer at 2, it shows screen 0. '#' shows the one before.
		assertTrue(Phone.screen() == App.instance.screens.elementAt((index + 1) % count));
		App.instance.showScreen(viewer);
		Phone.key('#');
		assertTrue(Phone.screen() == App.instance.screens.elementAt(index - 1));
		App.instance.showScreen(viewer);
		Phone.key(Phone.FIRE);
		Phone.key(Phone.FIRE);
		byte[] photo = receive(viewer.title);
		// The photo taken arrives as an image 160 pixels high.
		assertEquals(160, ImageIO.read(new ByteArrayInputStream(photo)).getHeight());
	}

	// takes a photo with the camera open: the viewer shows it
	static void capture() throws Exception {
		waitForShown(CameraCapture.class);
		CameraCapture camera = CameraCapture.getInstance();
		camera.commandAction(new Command(Strings.captureLabel(), Command.SCREEN, 1), camera);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.screen() instanceof PhotoViewer && shown() == App.instance;
			}
		});
	}

	// a photo received is viewed; the viewer saves it into a folder and forwards it to the contacts checked
	@Test
	public void aPhotoReceivedIsViewedSavedAndForwarded() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 300 by 20 PNG serves as the received photo.
		ImageIO.write(new java.awt.image.BufferedImage(300, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		byte[] data = png.toByteArray();
		offer(ChatTest.open("bob"), "pic.png", data);
		Phone.key(Phone.FIRE);
		ChatTest.waitForTitle("pic.png");
		Phone.key(Phone.RIGHT_SOFT);
		saveAs("photo.png");
		assertArrayEquals(data, Files.readAllBytes(new File(root, "photo.png").toPath()));
		Phone.key(Phone.FIRE);
		java.util.Vector rows = ((SelectScreen) Phone.screen()).images.rows;
		for (int i = 0; i < rows.size(); i++) {
			((Listing) rows.elementAt(i)).checked = ((Listing) rows.elementAt(i)).name.equals("bob");
		}
		Phone.key(Phone.LEFT_SOFT);
		assertArrayEquals(data, receive("pic.png"));
	}

	// my album offers to take a photo; it is uploaded in parts, then the album shows it
	@Test
	public void aPhotoIsUploadedToTheAlbum() throws Exception {
		Alerts.openAlbum("alice");
		ChatTest.waitForTitle("Album: alice");
		// Two DOWNs reach the album's entry for taking a photo.
		Phone.key(Phone.DOWN);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.FIRE);
		capture();
		Phone.key(Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.boxText() != null && Phone.boxText().startsWith("Uploaded photo1.png");
			}
		});
		Phone.key(Phone.FIRE);
		assertEquals(null, Phone.box());
		assertEquals("Album: alice", Phone.screen().title);
		// After the upload, item 1 of the album is the image.
		assertTrue(Phone.screen().items.elementAt(1) instanceof ImageItem);
	}
}
