import java.util.Vector;

public interface CommandListener2 {

	void onNamesAndSizes(String[] names, int[] sizes);

	void onTableStatus(ResourceMap table, int type);

	void onTableList(ResourceMap tableList);

	void onTable(ResourceMap table);

	void onNotice(String notice);

	void onReady();

	void onPair(String key, String value);

	void onPairUpdate(String key, String value);

	void onTriple(String first, String second, String third);

	void onFlush();

	void onPause();

	void onEntryWithCount(String entry, String value, int count);

	void onStart();

	void onStop();

	void onIndex(String index);

	void onBlobReceived(int size, String offset, byte[] streamHandle, long bytesTransferred, long totalBytes, String blobId);

	void onRecordHeader(String column, int position, String encoding, String charset, int width);

	void onJournal(String journalName);

	void onChange(String table, String key);

	void onUnlock();

	void onChangeDetail(String table, String key, String newValue);

	void onDelete(String table, String key);

	void onEdit(String table, String key);

	void onFail(String operation, String key);

	void onNameList(String name, String[] values);

	void onColumn(int index, ColumnDef column, String encoding);

	void onKey(String key);

	void onDeleteDetail(String table, String key, String reason);

	void onRange(String column, int start, int end);

	void onTextTriple(String op, String key, String val);

	void onWait();

	void onVerify();

	void onLoad(String table);

	void onMark(String key);

	void onGet(String key, String value);

	void onHold(String key, String value);

	void onByteRecord(String encoding, byte type, String name, int table, int column);

	void onAbort();

	void onVector(Vector items);

	void onFinish();

	void onCount(int totalRows);

	void onPrepare(String table);

	void onInit(String key, String value);

	void onVectorUpdate(Vector items);

	void onToggle(boolean value);

	void onQuery(String table);

	void onJoin(String left, String right);

	void onValidate(String table);

	void onFlag(String table, boolean value, String column);

	void onTriRange(String first, String second, int third, int fourth, int column);

	void onPairCount(String first, String second, int third);

	void onListUpdate(String name, String[] values);

	void onKeyValue(String key, String value);

	void onLink(String first, String second);

	void onArrays(String[] keys, String[] values, String[] names, int[] types);

	void onWrite(String table);

	void onDone();

	void onBytes(String encoding, byte[] data);

	void onEnter(String column, String value, String op);

	void onBlob(byte[] blob);

	void onCancel();

	void onIndexedBlob(int inputStream, byte[] key);

	void onIntArray(String key, int[] values);

	void onNamedInt(String table, int columns);

	void onIndexedPair(int index, String key, String value);

	void onIndexedPairUpdate(int index, String key, String value);

	void onNamedIntText(String table, int column, String rows);

	void onFlagUpdate(boolean value, String table);

	void onBlobNamed(byte[] blob, String name);

	void onSkip(String table);

	void onUse(String table);

	void onTag(String table);

	void onCountFor(String table, int count);

	void onOpen(String source);

	void onTimed(boolean value, long timestamp);

	void onNames(String[] names);

	void onError(int errorCode);

	void onNamedCount(String name, int count);

	void onEnabled(boolean value);

	void onBigBatch(long rowId, String[] columnNames, long[] columnValues, boolean[] valueTypes, int[] valueSizes, String encoding);

	void onFlagsFor(String[] columns, boolean[] values);

	void onTimedVector(long totalRows, Vector rows);

	void onVectorBatch(String[] encodings, Vector columnNames, long[] columnValues, long[] metadata);

	void onExtra(String extraData);

	void onNamesFor(String table, String[] columns);

	void onLongBatch(long rowId, String[] columnNames, long[] columnValues, boolean[] valueTypes, int[] valueSizes, int[] metadata, String encoding);

	void onFlagsUpdate(String[] columns, boolean[] values);

	void onBlobIndexed(String key, byte[] blobData, int blobSize);

	void onByteFlag(String key, byte flag, String encoding, boolean value);

	void onFullRecord(String column, String value, byte type, String encoding, boolean flag1, boolean flag2, byte[] data, boolean[] flags, String table, String column2, byte columnType, boolean flag3);

	void onFullBatch(String[] columns, int[] types, long[] values, long[] meta, Vector names, Vector encodings, Vector blobs);

	void onTriFlag(boolean flag1, byte flag2, boolean flag3);

	void onListVectors(String encoding, String[] keys, Vector rows, Vector columns);

	void onFlagPair(String key, boolean flag1, String encoding, boolean flag2);

	void onNumberBatch(String name, String[] columnNames, int[] columnValues, long[] meta1, long[] meta2);

	void onLongRecord(long rowId, String[] columnNames, long[] columnValues, boolean[] valueTypes, int[] valueSizes, int[] metadata, String encoding);

	void onRemove(String table);

	void onFlagsList(String[] columns, boolean[] values);

	void onMatrix(int[][] matrix, int size);

	void onNamedBatch(String[] names, String table, long[] metadata1, long[] metadata2);

	void onPairsVector(String[] keys, String[] values, Vector rows);

	void onMixedBatch(String encoding, long rowId, String[] columnNames, long[] columnValues, int[] metadata, boolean[] valueTypes, String encodingType);

	void onFlagsRemove(String[] columns, boolean[] values);

	void onBlobFlag(byte[] blobData, String key, boolean flag);

	void onComplexRecord(String key, String encoding, byte type, String[] columnNames, int[] columnValues, long[] meta1, long[] meta2, byte[][] data);

	void onTextFlag(String key, String value, String encoding, boolean flag);

	void onDetailedRecord(String table, String column, int width, byte[] data, String encoding, boolean flag1, boolean flag2, int charWidth);

	void onDetailedBatch(String key, String encoding, int type, byte[] metadata, int size, String[] columnNames, int[] columnValues, long[] meta1, long[] meta2, byte[][] dataArrays, boolean[] countFlags);

	void onNamedList(String key, String[] values, String encoding, int flag);

	void onTextFlagUpdate(String key, String encoding, String name, boolean flag);

	void onMove(String table, String column);

	void onTime(long time);

	void onOptions(String key, EntryRecord[] entries, byte size);

	void onLongMixed(String key, long rowId, int columnCount, String[] columnNames, boolean[] valueTypes, long[] columnValues, int[] metadata, int[] encodings);

	void onIntFlags(String key, int flags, String[] encodings, boolean[] counts);

	void onBlobPair(String key, byte[] value1, byte[] value2, int size);
}
