/** The payload bytes of a Message: written at the end, read from the current position. */
public final class PacketData {
	private byte[] data;
	private int length;
	private int position;

	/**
	 * Starts with room for 32 bytes and nothing written; ensure grows the array as writes need.
	 */
	public PacketData() {
		data = new byte[32];
	}

	/**
	 * Wraps the given array as it is, ready to be read from position 0; because it is full, any
	 * later write moves the bytes into a new array.
	 */
	public PacketData(byte[] data) {
		this.data = data;
		length = data.length;
	}

	public final byte readByte() {
		return data[position++];
	}

	public final void read(byte[] b, int off, int len) {
		System.arraycopy(data, position, b, off, len);
		position += len;
	}

	public final void write(int b) {
		ensure(1);
		data[length++] = (byte) b;
	}

	public final void write(byte[] b, int off, int len) {
		ensure(len);
		System.arraycopy(b, off, data, length, len);
		length += len;
	}

	private void ensure(int n) {
		if (length + n > data.length) {
			// Grows to the larger of double the size and the exact need: an array of 32 holding
			// 30, given a write of 40, becomes max(64, 70) = 70.
			byte[] grown = new byte[Math.max(data.length * 2, length + n)];
			System.arraycopy(data, 0, grown, 0, length);
			data = grown;
		}
	}

	/**
	 * Copies only the written bytes, so spare room is not returned.
	 */
	public final byte[] toByteArray() {
		byte[] b = new byte[length];
		System.arraycopy(data, 0, b, 0, length);
		return b;
	}
}
