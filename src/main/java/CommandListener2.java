/*
 * Declares the callbacks through which decoded server events reach the client, and an
 * implementation is registered with CommandDispatcher.setListener. CommandDispatcher calls
 * thirteen of them: onStart and onStop from its session methods, and the rest from dispatch
 * according to the response code. Several callbacks take java.util.Vector with no type argument,
 * so implementations must cast its elements themselves.
 */
import java.util.Vector;

public interface CommandListener2 {

	void onNamesAndSizes(String[] names, int[] sizes);

	void onTableStatus(ResourceMap table, int type);

	/**
	 * Gets the groups built from packet 6, each holding one ColumnDef per contact; a group count
	 * of 0 still leads to a call, with a map that has no groups added.
	 */
	void onYahooBuddyList(ResourceMap buddies);

	void onContactList(ResourceMap contacts);

	void onNotice(String notice);

	void onAddContactForm();

	void onContactNickname(String id, String nickname);

	/**
	 * From packet 3 the dispatcher passes the first string as yahooId and the third as name, and
	 * skips the second.
	 */
	void onYahooLogin(String yahooId, String name);

	void onTriple(String first, String second, String third);

	void onFlush();

	void onPause();

	/**
	 * Packet 5 calls this right after onContactStatus for the same contact, and the dispatcher
	 * always passes list type 2.
	 */
	void onContactMessage(String id, String message, int listType);

	/**
	 * Called from CommandDispatcher.startSession without reading any packet; onStop is its
	 * counterpart, called from endSession.
	 */
	void onStart();

	void onStop();

	void onSpecialContactNotices(String notices);

	void onBlobReceived(int size, String offset, byte[] streamHandle, long bytesTransferred, long totalBytes, String blobId);

	void onRecordHeader(String column, int position, String encoding, String charset, int width);

	void onJournal(String journalName);

	void onContactMoved(String id, String group);

	void onUnlock();

	void onChangeDetail(String table, String key, String newValue);

	void onDelete(String table, String key);

	void onGroupRenamed(String oldName, String newName);

	void onLoginRefused(String id, String message);

	void onRoomJoined(String room, String[] members);

	void onMyCard(int index, ColumnDef card, String extra);

	void onContactDeleted(String id);

	void onDeleteDetail(String table, String key, String reason);

	/**
	 * For packet 5, status is the int read right after the contact's name, and listType is 2.
	 */
	void onContactStatus(String id, int status, int listType);

	/**
	 * From packet 32: from is the first string, text the third and extra the fourth; the second
	 * string is read and then discarded.
	 */
	void onYahooMessage(String from, String text, String extra);

	/**
	 * Called when packet 34 carries error code -1.
	 */
	void onYahooLoginRefused();

	/**
	 * Called when packet 34 carries error code -2; any other code leads to no callback.
	 */
	void onYahooVerify();

	/**
	 * Packet 27 passes its first string here and reads and drops the string after it.
	 */
	void onYahooBuzz(String from);

	void onMark(String key);

	void onGet(String key, String value);

	void onHold(String key, String value);

	void onByteRecord(String encoding, byte type, String name, int table, int column);

	void onAbort();

	/**
	 * The Vector is raw, so the compiler does not check the type of its elements.
	 */
	void onVector(Vector items);

	/**
	 * Called for response code -5, with nothing read from the message first.
	 */
	void onYahooLoggedOff();

	/**
	 * count is the one int that the dispatcher reads from packet 56.
	 */
	void onYahooMailCount(int count);

	void onPrepare(String table);

	void onInit(String key, String value);

	void onVectorUpdate(Vector items);

	void onToggle(boolean value);

	/**
	 * Packet 77 passes the first of its three strings and reads and drops the other two.
	 */
	void onYahooAddedMe(String from);

	void onRoomInvitation(String room, String from);

	void onFriendRequest(String from);

	void onAdminOption(String id, boolean blocked, String extra);

	void onTriRange(String first, String second, int third, int fourth, int column);

	void onPairCount(String first, String second, int third);

	void onListUpdate(String name, String[] values);

	void onRoomCreated(String room, String title);

	void onLink(String first, String second);

	void onArrays(String[] keys, String[] values, String[] names, int[] types);

	void onBuzz(String from);

	void onUploadPartAck();

	void onBytes(String encoding, byte[] data);

	void onChatLine(String from, String to, String text);

	void onPageScript(byte[] script);

	void onCancel();

	void onIndexedBlob(int inputStream, byte[] key);

	void onIntArray(String key, int[] values);

	void onUploadAccepted(String photoName, int partSize);

	void onIndexedPair(int index, String key, String value);

	void onIndexedPairUpdate(int index, String key, String value);

	void onFileOffer(String fileName, int length, String from);

	void onFileOfferAnswer(boolean accepted, String from);

	void onFilePart(byte[] part, String from);

	void onFilePartAck(String from);

	void onIncomingFileCancelled(String from);

	void onOutgoingFileCancelled(String from);

	void onCountFor(String table, int count);

	void onLoginAccepted(String sessionToken);

	void onTimed(boolean value, long timestamp);

	void onNames(String[] names);

	void onLinkLost(int code);

	void onNamedCount(String name, int count);

	void onUploadOffer(boolean fromCamera);

	void onBigBatch(long rowId, String[] columnNames, long[] columnValues, boolean[] valueTypes, int[] valueSizes, String encoding);

	void onFlagsFor(String[] columns, boolean[] values);

	/**
	 * Like onVector, this takes a raw Vector, so each row must be cast when read.
	 */
	void onTimedVector(long totalRows, Vector rows);

	void onVectorBatch(String[] encodings, Vector columnNames, long[] columnValues, long[] metadata);

	void onExtra(String extraData);

	void onRoomLine(String room, String[] senderAndText);

	void onLongBatch(long rowId, String[] columnNames, long[] columnValues, boolean[] valueTypes, int[] valueSizes, int[] metadata, String encoding);

	void onFlagsUpdate(String[] columns, boolean[] values);

	void onBlobIndexed(String key, byte[] blobData, int blobSize);

	void onByteFlag(String key, byte flag, String encoding, boolean value);

	void onFullRecord(String column, String value, byte type, String encoding, boolean flag1, boolean flag2, byte[] data, boolean[] flags, String table, String column2, byte columnType, boolean flag3);

	/**
	 * The three Vector arguments are raw, so their elements need casts as well.
	 */
	void onFullBatch(String[] columns, int[] types, long[] values, long[] meta, Vector names, Vector encodings, Vector blobs);

	void onTableSeats(boolean inGame, byte gameType, boolean joined);

	/**
	 * rows and columns are raw Vectors, and their elements must be cast.
	 */
	void onListVectors(String encoding, String[] keys, Vector rows, Vector columns);

	void onFlagPair(String key, boolean flag1, String encoding, boolean flag2);

	void onCaroMove(String room, String[] nextTurn, int[] move, long[] unused1, long[] unused2);

	void onLongRecord(long rowId, String[] columnNames, long[] columnValues, boolean[] valueTypes, int[] valueSizes, int[] metadata, String encoding);

	void onRemove(String table);

	void onLinesReady(String[] names, boolean[] ready);

	void onMatrix(int[][] matrix, int size);

	void onCaroInvitation(String[] host, String room, long[] unused1, long[] unused2);

	/**
	 * rows is a raw Vector, and its elements must be cast.
	 */
	void onPairsVector(String[] keys, String[] values, Vector rows);

	void onTienLenSeats(String table, long balance, String[] names, long[] money, int[] avatars, boolean[] ready, String owner);

	void onFlagsRemove(String[] columns, boolean[] values);

	void onTienLenHand(byte[] cards, String leader, boolean mustPlayLowest);

	void onTienLenResults(String table, String unused, byte round, String[] names, int[] unused2, long[] deltas, long[] balances, byte[][] hands);

	void onTienLenPass(String table, String player, String next, boolean newRound);

	void onTienLenPlay(String player, String next, int playType, byte[] cards, String table, boolean newRound, boolean unused, int unused2);

	void onDetailedBatch(String key, String encoding, int type, byte[] metadata, int size, String[] columnNames, int[] columnValues, long[] meta1, long[] meta2, byte[][] dataArrays, boolean[] countFlags);

	void onCaroRoom(String room, String[] players, String turn, int millisLeft);

	void onTienLenPlayerOut(String table, String player, String next, boolean newRound);

	void onTableMessage(String table, String text);

	void onTableBet(long bet);

	void onGameZone(String zone, EntryRecord[] tables, byte gameType);

	void onLinesSeats(String table, long gameTime, int count, String[] names, boolean[] ready, long[] money, int[] avatars, int[] secondsLeft);

	void onPhomAction(String table, int action, String[] unused, boolean[] mayTakeDiscard);

	void onLinesBoard(String table, byte[] kinds, byte[] cells, int count);
}
