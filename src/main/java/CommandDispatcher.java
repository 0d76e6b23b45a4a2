/**
 * Turns incoming packets into listener calls: dispatch switches on a response code, reads that
 * packet's fields from the Message in a fixed order with PacketWriter's static readers, and hands
 * the fields it needs to one static CommandListener2. setListener must run before startSession,
 * endSession or dispatch, because each of them calls the listener directly.
 */
public final class CommandDispatcher extends BaseHandler {
	private static CommandDispatcher instance = null;
	/**
	 * Static, so setListener changes the target for every dispatcher at once; it stays null until
	 * setListener is called.
	 */
	private static CommandListener2 listener;

	public final void startSession() {
		listener.onStart();
	}

	public final void endSession() {
		listener.onStop();
	}

	protected final void dispatch(Message msg, int responseCode) {
		ResourceMap resources;
		int limit;
		int i;
		String name;
		int count;
		int status;
		String text;
		String message;
		
		switch (responseCode) {
		case -5:
			listener.onYahooLoggedOff();
			break;
		case 3:
			String yahooId = PacketWriter.readString(msg);
			// Unused fields are still read so that the reads stay lined up with the packet layout;
			// removing a read shifts every later field.
			PacketWriter.readString(msg);
			text = PacketWriter.readString(msg);
			listener.onYahooLogin(yahooId, text);
			break;
		case 5:
			name = PacketWriter.readString(msg);
			limit = PacketWriter.readInt(msg);
			text = PacketWriter.readString(msg);
			// remaining fields of this packet are not used
			PacketWriter.readString(msg);
			PacketWriter.readString(msg);
			PacketWriter.readString(msg);

			// Here limit holds the contact's status int, and both calls pass list type 2.
			listener.onContactStatus(name, limit, 2);
			listener.onContactMessage(name, text, 2);
			break; 
			
		case 6:
			resources = new ResourceMap();
			limit = PacketWriter.readInt(msg);
			
			// Layout: a group count, then per group a name, a contact count and six fields per
			// contact, e.g. 2 groups of 3 contacts take 1 + 2*(2 + 3*6) = 41 reads.
			for (i = 0; i < limit; i++) {
				name = PacketWriter.readString(msg);
				count = PacketWriter.readInt(msg);
				
				PacketWriter group = new PacketWriter(name);

				for (int k = 0; k < count; k++) {
					text = PacketWriter.readString(msg);
					status = PacketWriter.readInt(msg);
					message = PacketWriter.readString(msg);
					PacketWriter.readString(msg);
					String alias = PacketWriter.readString(msg);
					PacketWriter.readString(msg);
					// Keeps the first string, the status int, the third string and the fifth
					// string, with an empty int array and two zeros.
					group.addContact(new ColumnDef(text, alias, status, message, new int[] {}, 0, 0));
				}

				resources.addGroup(group);
			}

			listener.onYahooBuddyList(resources);
			break;
		case 27:
			name = PacketWriter.readString(msg);
			PacketWriter.readString(msg);
			listener.onYahooBuzz(name);
			break;
		case 32:
			name = PacketWriter.readString(msg);
			PacketWriter.readString(msg);
			text = PacketWriter.readString(msg);
			message = PacketWriter.readString(msg);
			listener.onYahooMessage(name, text, message);
			break;
		case 34:
			int errorCode;

			// Codes other than -1 and -2 are read and then ignored.
			if ((errorCode = PacketWriter.readInt(msg)) == -1) {
				listener.onYahooLoginRefused();
			} else if (errorCode == -2) {
				listener.onYahooVerify();
			}
			break;

		// Code 55 and unknown codes read nothing from the message.
		case 55:
			break;

		case 56:
			limit = PacketWriter.readInt(msg);
			listener.onYahooMailCount(limit);
			break;
		case 77:
			name = PacketWriter.readString(msg);
			PacketWriter.readString(msg);
			PacketWriter.readString(msg);
			listener.onYahooAddedMe(name);
			break;

		default:
			break;
		}
	}

	/**
	 * Created on the first call and returned on every later call.
	 */
	public static CommandDispatcher getInstance() {
		if (instance == null) {
			instance = new CommandDispatcher();
		}
		return instance;
	}

	public static void setListener(CommandListener2 listener) {
		CommandDispatcher.listener = listener;
	}

	@Override
	public final void cleanup() {
	
	}
}
