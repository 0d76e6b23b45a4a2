/*
 * Checks the client's packet format and its dispatch. The first test writes one field of each kind
 * with PacketWriter, compares the bytes with the same values written by DataOutputStream, then
 * reads them back in order. The other tests build packets of service 7, turn each into a received
 * packet with received(), and pass it to CommandDispatcher through dispatch(). dispatch() installs
 * a proxy listener that records each callback in calls and its arguments in lastArgs, so the tests
 * assert on the recorded order and arguments.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class ProtocolTest {
	// each callback CommandDispatcher makes, as "name[args]", and the arguments of the last one
	private final Vector calls = new Vector();
	private Object[] lastArgs;

	// a packet as the reader makes it from the bytes on the wire
	private static Message received(Message sent) {
		// The packet is rebuilt from the written bytes, so reads start at the first field, as they
		// do on a packet off the wire.
		Message msg = new Message(sent.command, sent.service);
		msg.setData(new PacketData(sent.buffer().toByteArray()));
		return msg;
	}

	private void dispatch(Message sent) {
		// A fresh proxy is installed on every dispatch, but calls is kept, so a test sees the
		// callbacks of all its packets in order.
		CommandDispatcher.setListener((CommandListener2) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { CommandListener2.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						// A callback with no arguments is recorded by its bare name, such as
						// "onYahooLoggedOff". One with arguments gets the list's brackets, such as
						// "onYahooBuzz[bob_y]".
						calls.addElement(args == null ? method.getName() : method.getName() + Arrays.asList(args));
						lastArgs = args;
						return null;
					}
				}));
		CommandDispatcher.getInstance().dispatch(received(sent), sent.command);
	}

	private static Message yahoo(int command, String[] fields) {
		Message msg = new Message(command, 7);
		for (int i = 0; i < fields.length; i++) {
			PacketWriter.writeString(fields[i], msg);
		}
		return msg;
	}

	@Test
	public void everyFieldIsReadBackAsWrittenInTheWireFormat() throws Exception {
		String vietnamese = "Tiếng Việt có dấu: đã gửi, ừ, ỹ";
		byte[] bytes = { 0, -1, 127, -128 };
		Message msg = new Message(32, 2);
		PacketWriter.writeInt(-2, msg);
		PacketWriter.write(70000, msg);
		// A value past the int range, so write(long) must emit all 8 bytes, not 4.
		PacketWriter.write(-5000000000L, msg);
		PacketWriter.writeByte((byte) -3, msg);
		PacketWriter.writeBoolean(true, msg);
		PacketWriter.writeString(vietnamese, msg);
		PacketWriter.write("", msg);
		PacketWriter.writeBytes(bytes, msg);
		PacketWriter.writeBytes(new byte[0], msg);

		ByteArrayOutputStream expected = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(expected);
		out.writeInt(-2);
		out.writeInt(70000);
		out.writeLong(-5000000000L);
		out.writeByte(-3);
		out.writeBoolean(true);
		// Strings are expected as writeUTF writes them: a 2-byte length, then modified UTF-8, so
		// the accented Vietnamese letters take several bytes each.
		out.writeUTF(vietnamese);
		out.writeUTF("");
		// A byte array is expected as a 4-byte count, then its bytes. An empty array is just the
		// count 0.
		out.writeInt(4);
		out.write(bytes);
		out.writeInt(0);
		assertArrayEquals(expected.toByteArray(), msg.buffer().toByteArray());

		Message in = received(msg);
		assertEquals(-2, PacketWriter.readInt(in));
		assertEquals(70000, PacketWriter.readInt(in));
		assertEquals(-5000000000L, PacketWriter.readLong(in));
		// The byte has no PacketWriter reader here, so it is taken straight from the buffer.
		assertEquals(-3, in.buffer().readByte());
		assertEquals(true, PacketWriter.readBoolean(in));
		assertEquals(vietnamese, PacketWriter.readString(in));
		assertEquals("", PacketWriter.readString(in));
		assertArrayEquals(bytes, PacketWriter.readBytes(in));
		assertEquals(0, PacketWriter.readBytes(in).length);
	}

	// the Yahoo! buddy list (6), groups of [id, status, message, -, alias, -]: each field where the list shows it
	@Test
	public void theYahooBuddyListKeepsItsGroupsAndFields() {
		Message list = new Message(6, 7);
		// The group count (2), then each group's name and buddy count. "Work" has 0 buddies.
		PacketWriter.writeInt(2, list);
		PacketWriter.writeString("Friends", list);
		PacketWriter.writeInt(2, list);
		String[][] buddies = { { "bob_y", "busy", "Bob" }, { "carol_y", "", "Carol" } };
		for (int i = 0; i < buddies.length; i++) {
			PacketWriter.writeString(buddies[i][0], list);
			PacketWriter.writeInt(i + 1, list);
			PacketWriter.writeString(buddies[i][1], list);
			PacketWriter.writeString("", list);
			PacketWriter.writeString(buddies[i][2], list);
			PacketWriter.writeString("", list);
		}
		PacketWriter.writeString("Work", list);
		PacketWriter.writeInt(0, list);
		dispatch(list);

		assertEquals(1, calls.size());
		// The whole list comes in one callback, as the first argument.
		Vector groups = ((ResourceMap) lastArgs[0]).groups;
		assertEquals(2, groups.size());
		PacketWriter friends = (PacketWriter) groups.elementAt(0);
		assertEquals("Friends", friends.getName());
		assertEquals("Work", ((PacketWriter) groups.elementAt(1)).getName());
		assertEquals(2, friends.contacts.size());
		ColumnDef carol = (ColumnDef) friends.contacts.elementAt(1);
		assertEquals("carol_y", carol.getName());
		// 2 is the int written for the second buddy (i + 1 with i = 1).
		assertEquals(2, carol.getStatus());
		assertEquals("Carol", carol.getNote());
		assertEquals("busy", ((ColumnDef) friends.contacts.elementAt(0)).getMessage());
	}

	// the Yahoo! events beyond YahooTest's path: login to verify (34), a buddy's status (5), a buzz (27), logged off (-5)
	@Test
	public void theOtherYahooEventsReachTheirCallbacks() {
		Message verify = new Message(34, 7);
		// The verify packet carries one int, yet the callback is recorded with no arguments.
		PacketWriter.writeInt(-2, verify);
		dispatch(verify);
		Message status = yahoo(5, new String[] { "bob_y" });
		// After the ID come an int (2) and four strings, the first "away". That one packet gives
		// two callbacks, status and message, each with the 2.
		PacketWriter.writeInt(2, status);
		for (int i = 0; i < 4; i++) {
			PacketWriter.writeString(i == 0 ? "away" : "", status);
		}
		dispatch(status);
		dispatch(yahoo(27, new String[] { "bob_y", "alice_y" }));
		dispatch(new Message(-5, 7));
		assertEquals(Arrays.asList(new String[] { "onYahooVerify", "onContactStatus[bob_y, 2, 2]",
				"onContactMessage[bob_y, away, 2]", "onYahooBuzz[bob_y]", "onYahooLoggedOff" }), calls);
	}
}
