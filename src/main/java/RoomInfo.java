// A chat room: its name, and who sent the last lines in a row and how many (a member may send 5 in a row)
final class RoomInfo {
	String roomName;
	String lastSender;
	/**
	 * With no constructor, a new room starts with null names and a count of 0.
	 */
	int messageCount;
}
