/** One packet: a command of a service and its payload. */
public final class Message {
	public final int command;
	public final int service;
	private PacketData data;

	public Message() {
		this(0, 0);
	}

	public Message(int command, int service) {
		this.command = command;
		this.service = service;
		data = new PacketData();
	}

	public final PacketData buffer() {
		return data;
	}

	public final void setData(PacketData data) {
		this.data = data;
	}
}
