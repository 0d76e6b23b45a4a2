/*
 * Appends big-endian fields to a Message's PacketData buffer and reads them back: each read takes
 * the next bytes, so a payload must be read with the same types in the order it was written. An
 * instance is a named contact group with a state and its ColumnDef contacts, kept and stored by
 * ResourceMap.
 */
import java.util.Vector;

/** Static field I/O of a Message payload; an instance is one contact group. */
public class PacketWriter {

	// ---- network: static reads and writes ----

	// Big-endian: int 4 bytes, long 8, byte and boolean 1, String as DataOutput.writeUTF, byte[] as int length + bytes

	public static void writeInt(int value, Message msg) {
		PacketData d = msg.buffer();
		// Highest byte first, the order readInt rebuilds.
		d.write(value >> 24);
		d.write(value >> 16);
		d.write(value >> 8);
		d.write(value);
	}

	public static void write(int value, Message msg) {
		writeInt(value, msg);
	}

	public static void write(long value, Message msg) {
		// High half first: 0x100000002L is written as the ints 1 and 2.
		writeInt((int) (value >> 32), msg);
		writeInt((int) value, msg);
	}

	public static void writeByte(byte value, Message msg) {
		msg.buffer().write(value);
	}

	public static void writeBoolean(boolean value, Message msg) {
		msg.buffer().write(value ? 1 : 0);
	}

	public static void writeString(String value, Message msg) {
		try {
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			// writeUTF puts a two-byte length before the modified UTF-8 bytes; a text over 65535
			// encoded bytes makes it throw, rethrown here unchecked.
			new java.io.DataOutputStream(bytes).writeUTF(value);
			msg.buffer().write(bytes.toByteArray(), 0, bytes.size());
		} catch (java.io.IOException e) {
			throw new IllegalArgumentException(e.toString());
		}
	}

	public static void write(String value, Message msg) {
		writeString(value, msg);
	}

	public static void writeBytes(byte[] value, Message msg) {
		writeInt(value.length, msg);
		msg.buffer().write(value, 0, value.length);
	}

	public static int readInt(Message msg) {
		PacketData d = msg.buffer();
		// The lower three bytes are masked so a negative byte does not set the higher bits; the
		// top one needs no mask, as << 24 shifts its extra bits out.
		return (d.readByte() << 24) | ((d.readByte() & 0xff) << 16) | ((d.readByte() & 0xff) << 8) | (d.readByte() & 0xff);
	}

	public static long readLong(Message msg) {
		// Java evaluates the high half first; masking the low half keeps its sign out, so the ints
		// 1 and -1 give 0x1FFFFFFFF.
		return ((long) readInt(msg) << 32) | (readInt(msg) & 0xffffffffL);
	}

	public static boolean readBoolean(Message msg) {
		return msg.buffer().readByte() != 0;
	}

	public static String readString(Message msg) {
		PacketData d = msg.buffer();
		// The two length bytes are put back in front so readUTF can decode them: bytes 00 05 give
		// a 7-byte array.
		byte[] utf = new byte[2 + (((d.readByte() & 0xff) << 8) | (d.readByte() & 0xff))];
		utf[0] = (byte) ((utf.length - 2) >> 8);
		utf[1] = (byte) (utf.length - 2);
		d.read(utf, 2, utf.length - 2);
		try {
			return new java.io.DataInputStream(new java.io.ByteArrayInputStream(utf)).readUTF();
		} catch (java.io.IOException e) {
			throw new IllegalArgumentException(e.toString());
		}
	}

	public static byte[] readBytes(Message msg) {
		byte[] value = new byte[readInt(msg)];
		msg.buffer().read(value, 0, value.length);
		return value;
	}

	// ---- contacts: one contact group ----

	private String name;
	// 0 open, 1 collapsed
	int state;
	public Vector contacts = new Vector();

	public PacketWriter(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getState() {
		return state;
	}

	public final void addContact(ColumnDef contact) {
		contacts.addElement(contact);
	}
}
