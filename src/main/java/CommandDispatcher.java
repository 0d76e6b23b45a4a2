public final class CommandDispatcher extends BaseHandler {
	private static CommandDispatcher instance = null;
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
		String tableName;
		int count;
		int j;
		String charset;
		String encoding;
		
		switch (responseCode) {
		case -5:
			listener.onYahooLoggedOff();
			break;
		case 3:
			String fallbackCharset = PacketWriter.readString(msg);
			PacketWriter.readString(msg);
			charset = PacketWriter.readString(msg);
			listener.onYahooLogin(fallbackCharset, charset);
			break;
		case 5:
			tableName = PacketWriter.readString(msg);
			limit = PacketWriter.readInt(msg);
			charset = PacketWriter.readString(msg);
			// remaining fields of this packet are not used
			PacketWriter.readString(msg);
			PacketWriter.readString(msg);
			PacketWriter.readString(msg);

			listener.onContactStatus(tableName, limit, 2);
			listener.onContactMessage(tableName, charset, 2);
			break; 
			
		case 6:
			resources = new ResourceMap();
			limit = PacketWriter.readInt(msg);
			
			for (i = 0; i < limit; i++) {
				tableName = PacketWriter.readString(msg);
				count = PacketWriter.readInt(msg);
				
				PacketWriter provider = new PacketWriter(tableName);

				for (int k = 0; k < count; k++) {
					charset = PacketWriter.readString(msg);
					j = PacketWriter.readInt(msg);
					encoding = PacketWriter.readString(msg);
					PacketWriter.readString(msg);
					String defaultValue = PacketWriter.readString(msg);
					PacketWriter.readString(msg);
					provider.addColumn(new ColumnDef(charset, defaultValue, j, encoding, new int[] {}, 0, 0));
				}

				resources.addTable(provider);
			}

			listener.onYahooBuddyList(resources);
			break;
		case 27:
			tableName = PacketWriter.readString(msg);
			PacketWriter.readString(msg);
			listener.onYahooBuzz(tableName);
			break;
		case 32:
			tableName = PacketWriter.readString(msg);
			PacketWriter.readString(msg);
			charset = PacketWriter.readString(msg);
			encoding = PacketWriter.readString(msg);
			listener.onYahooMessage(tableName, charset, encoding);
			break;
		case 34:
			int errorCode;

			if ((errorCode = PacketWriter.readInt(msg)) == -1) {
				listener.onYahooLoginRefused();
			} else if (errorCode == -2) {
				listener.onYahooVerify();
			}
			break;

		case 55:
			break;

		case 56:
			limit = PacketWriter.readInt(msg);
			listener.onYahooMailCount(limit);
			break;
		case 77:
			tableName = PacketWriter.readString(msg);
			PacketWriter.readString(msg);
			PacketWriter.readString(msg);
			listener.onYahooAddedMe(tableName);
			break;

		default:
			break;
		}
	}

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
