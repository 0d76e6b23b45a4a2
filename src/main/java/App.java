import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** The one full-screen Canvas of Vitalk: loop, screen stack, overlays, and the listener of every inbound packet. */
public class App extends Canvas implements Runnable, CommandListener2 {

	// ---- shell ----

	public App() {
	}

	protected void paint(Graphics g) {
	}

	public void run() {
	}

	// ---- network ----

	// ---- contacts ----

	// ---- chat ----

	// ---- games ----

	// ---- CommandListener2: bodies filled by the area whose handler calls them ----

	public void onNamesAndSizes(String[] names, int[] sizes) {
	}
	public void onTableStatus(ResourceMap table, int type) {
	}
	public void onTableList(ResourceMap tableList) {
	}
	public void onTable(ResourceMap table) {
	}
	public void onNotice(String notice) {
	}
	public void onReady() {
	}
	public void onPair(String key, String value) {
	}
	public void onPairUpdate(String key, String value) {
	}
	public void onTriple(String first, String second, String third) {
	}
	public void onFlush() {
	}
	public void onPause() {
	}
	public void onEntryWithCount(String entry, String value, int count) {
	}
	public void onStart() {
	}
	public void onStop() {
	}
	public void onIndex(String index) {
	}
	public void onBlobReceived(int size, String offset, byte[] streamHandle, long bytesTransferred, long totalBytes, String blobId) {
	}
	public void onRecordHeader(String column, int position, String encoding, String charset, int width) {
	}
	public void onJournal(String journalName) {
	}
	public void onChange(String table, String key) {
	}
	public void onUnlock() {
	}
	public void onChangeDetail(String table, String key, String newValue) {
	}
	public void onDelete(String table, String key) {
	}
	public void onEdit(String table, String key) {
	}
	public void onFail(String operation, String key) {
	}
	public void onNameList(String name, String[] values) {
	}
	public void onColumn(int index, ColumnDef column, String encoding) {
	}
	public void onKey(String key) {
	}
	public void onDeleteDetail(String table, String key, String reason) {
	}
	public void onRange(String column, int start, int end) {
	}
	public void onTextTriple(String op, String key, String val) {
	}
	public void onWait() {
	}
	public void onVerify() {
	}
	public void onLoad(String table) {
	}
	public void onMark(String key) {
	}
	public void onGet(String key, String value) {
	}
	public void onHold(String key, String value) {
	}
	public void onByteRecord(String encoding, byte type, String name, int table, int column) {
	}
	public void onAbort() {
	}
	public void onVector(Vector items) {
	}
	public void onFinish() {
	}
	public void onCount(int totalRows) {
	}
	public void onPrepare(String table) {
	}
	public void onInit(String key, String value) {
	}
	public void onVectorUpdate(Vector items) {
	}
	public void onToggle(boolean value) {
	}
	public void onQuery(String table) {
	}
	public void onJoin(String left, String right) {
	}
	public void onValidate(String table) {
	}
	public void onFlag(String table, boolean value, String column) {
	}
	public void onTriRange(String first, String second, int third, int fourth, int column) {
	}
	public void onPairCount(String first, String second, int third) {
	}
	public void onListUpdate(String name, String[] values) {
	}
	public void onKeyValue(String key, String value) {
	}
	public void onLink(String first, String second) {
	}
	public void onArrays(String[] keys, String[] values, String[] names, int[] types) {
	}
	public void onWrite(String table) {
	}
	public void onDone() {
	}
	public void onBytes(String encoding, byte[] data) {
	}
	public void onEnter(String column, String value, String op) {
	}
	public void onBlob(byte[] blob) {
	}
	public void onCancel() {
	}
	public void onIndexedBlob(int inputStream, byte[] key) {
	}
	public void onIntArray(String key, int[] values) {
	}
	public void onNamedInt(String table, int columns) {
	}
	public void onIndexedPair(int index, String key, String value) {
	}
	public void onIndexedPairUpdate(int index, String key, String value) {
	}
	public void onNamedIntText(String table, int column, String rows) {
	}
	public void onFlagUpdate(boolean value, String table) {
	}
	public void onBlobNamed(byte[] blob, String name) {
	}
	public void onSkip(String table) {
	}
	public void onUse(String table) {
	}
	public void onTag(String table) {
	}
	public void onCountFor(String table, int count) {
	}
	public void onOpen(String source) {
	}
	public void onTimed(boolean value, long timestamp) {
	}
	public void onNames(String[] names) {
	}
	public void onError(int errorCode) {
	}
	public void onNamedCount(String name, int count) {
	}
	public void onEnabled(boolean value) {
	}
	public void onBigBatch(long rowId, String[] columnNames, long[] columnValues, boolean[] valueTypes, int[] valueSizes, String encoding) {
	}
	public void onFlagsFor(String[] columns, boolean[] values) {
	}
	public void onTimedVector(long totalRows, Vector rows) {
	}
	public void onVectorBatch(String[] encodings, Vector columnNames, long[] columnValues, long[] metadata) {
	}
	public void onExtra(String extraData) {
	}
	public void onNamesFor(String table, String[] columns) {
	}
	public void onLongBatch(long rowId, String[] columnNames, long[] columnValues, boolean[] valueTypes, int[] valueSizes, int[] metadata, String encoding) {
	}
	public void onFlagsUpdate(String[] columns, boolean[] values) {
	}
	public void onBlobIndexed(String key, byte[] blobData, int blobSize) {
	}
	public void onByteFlag(String key, byte flag, String encoding, boolean value) {
	}
	public void onFullRecord(String column, String value, byte type, String encoding, boolean flag1, boolean flag2, byte[] data, boolean[] flags, String table, String column2, byte columnType, boolean flag3) {
	}
	public void onFullBatch(String[] columns, int[] types, long[] values, long[] meta, Vector names, Vector encodings, Vector blobs) {
	}
	public void onTriFlag(boolean flag1, byte flag2, boolean flag3) {
	}
	public void onListVectors(String encoding, String[] keys, Vector rows, Vector columns) {
	}
	public void onFlagPair(String key, boolean flag1, String encoding, boolean flag2) {
	}
	public void onNumberBatch(String name, String[] columnNames, int[] columnValues, long[] meta1, long[] meta2) {
	}
	public void onLongRecord(long rowId, String[] columnNames, long[] columnValues, boolean[] valueTypes, int[] valueSizes, int[] metadata, String encoding) {
	}
	public void onRemove(String table) {
	}
	public void onFlagsList(String[] columns, boolean[] values) {
	}
	public void onMatrix(int[][] matrix, int size) {
	}
	public void onNamedBatch(String[] names, String table, long[] metadata1, long[] metadata2) {
	}
	public void onPairsVector(String[] keys, String[] values, Vector rows) {
	}
	public void onMixedBatch(String encoding, long rowId, String[] columnNames, long[] columnValues, int[] metadata, boolean[] valueTypes, String encodingType) {
	}
	public void onFlagsRemove(String[] columns, boolean[] values) {
	}
	public void onBlobFlag(byte[] blobData, String key, boolean flag) {
	}
	public void onComplexRecord(String key, String encoding, byte type, String[] columnNames, int[] columnValues, long[] meta1, long[] meta2, byte[][] data) {
	}
	public void onTextFlag(String key, String value, String encoding, boolean flag) {
	}
	public void onDetailedRecord(String table, String column, int width, byte[] data, String encoding, boolean flag1, boolean flag2, int charWidth) {
	}
	public void onDetailedBatch(String key, String encoding, int type, byte[] metadata, int size, String[] columnNames, int[] columnValues, long[] meta1, long[] meta2, byte[][] dataArrays, boolean[] countFlags) {
	}
	public void onNamedList(String key, String[] values, String encoding, int flag) {
	}
	public void onTextFlagUpdate(String key, String encoding, String name, boolean flag) {
	}
	public void onMove(String table, String column) {
	}
	public void onTime(long time) {
	}
	public void onOptions(String key, EntryRecord[] entries, byte size) {
	}
	public void onLongMixed(String key, long rowId, int columnCount, String[] columnNames, boolean[] valueTypes, long[] columnValues, int[] metadata, int[] encodings) {
	}
	public void onIntFlags(String key, int flags, String[] encodings, boolean[] counts) {
	}
	public void onBlobPair(String key, byte[] value1, byte[] value2, int size) {
	}
}
