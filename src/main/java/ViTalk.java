/*
 * Serves as the MIDlet entry point: the constructor records the device platform property, builds
 * the App and publishes itself as the static instance, and startApp puts the App on the display.
 * The remaining methods keep settings in record stores, one store per setting whose name is "vt"
 * plus the setting name. writeRecord and readRecord do all the store work on record 1, and the
 * typed getters and setters turn values into bytes, often a single byte.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class ViTalk extends MIDlet {

	public static ViTalk instance;
	public static String platform = null;

	private static boolean started = false;
	public static App app;
	public ViTalk() {
		// Holds null when the device does not define this property.
		platform = System.getProperty("microedition.platform");

		app = new App();

		instance = this;
	}

	protected void startApp() {
		Display.getDisplay(this).setCurrent(App.instance);

	}

	protected void pauseApp() {

	}

	protected void destroyApp(boolean unconditional) {
		// Clears the same running flag as clearRunning.
		App.running = false;

	}

	public static void clearRunning() {
		App.running = false;
	}

	public static void sendSms(String dest, String message, Action lsuccess,
			Action lfailed) {
		// Shows a dialog without buttons; the send runs on a new thread, and this method returns
		// as soon as that thread starts.
		App.getInstance().showDialog("Sending SMS", null, null, null);
		Thread sendingThread = new Thread(new SmsSendTask(message, dest, lsuccess, lfailed));
		sendingThread.start();
	}

	public static void writeRecord(String rName, byte[] data) {
		RecordStore r = null;
		try {
			// Passing true creates the store if it is missing. A store that already has records
			// gets record 1 overwritten; an empty store gets the data added. On any failure the
			// store is closed quietly and the write is lost without notice.
			r = RecordStore.openRecordStore("vt"
					+ rName, true);
			if (r.getNumRecords() > 0) {
				r.setRecord(1, data, 0, data.length);
			} else {
				r.addRecord(data, 0, data.length);
			}
			r.closeRecordStore();
		} catch (Exception e) {
			closeQuietly(r);
		}
	}

	// closes a record store that a failed read or write left open
	static void closeQuietly(RecordStore r) {
		if (r != null) {
			try {
				r.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

	public static void setAgreed(String phone) {
		byte b[] = new byte[1];
		b[0] = 1;
		// Each phone number has its own agreement store, holding the single byte 1.
		writeRecord("vtAgree_" + phone, b);
	}

	public static boolean isAgreed(String phone) {
		byte d[] = readRecord("vtAgree_" + phone);
		if (d == null)
			return false;
		else
			return (d[0] == 1) ? true : false;
	}

	public static void setViskyPw(String pw) {

		writeRecord("ViskyPW", pw.getBytes());
	}

	public static void setYahooId(String yahooID) {

		writeRecord("YahooID", yahooID.getBytes());
	}

	public static void setYahooPw(String yahoPw) {

		writeRecord("YahooPW", yahoPw.getBytes());
	}

	public static void writeFlag(String name, boolean b) {
		byte data[] = new byte[1];
		data[0] = (byte) (b ? 1 : 0);
		writeRecord(name, data);
	}

	public static boolean readFlag(String name, boolean defaultValue) {
		int rval;
		byte[] data = readRecord(name);
		if (data == null) {
			// A missing record gives the default, byte 1 gives true, and any other byte, not only
			// 0, gives false.
			rval = -1;
		} else if (data[0] == 1) {
			rval = 1;
		} else {
			rval = 0;
		}
		if (rval == -1) {
			return defaultValue;
		}
		return (rval == 0) ? false : true;
	}

	public static void setViskyId(String viskyID) {
		writeRecord("ViskyID", viskyID.getBytes());
	}

	public static String getViskyId() {
		byte[] data = readRecord("ViskyID");
		if (data == null)
			return null;
		else
			return new String(data);
	}

	public static void setStatus(String username, String status) {
		writeRecord("status" + username, status.getBytes());
	}

	public static String getStatus(String username) {
		byte[] data = readRecord("status" + username);
		if (data == null)
			return null;
		else
			return new String(data);
	}

	public static String getViskyPw() {
		byte[] data = readRecord("ViskyPW");
		if (data == null)
			return null;
		else
			return new String(data);
	}

	public static String getYahooId() {
		byte[] data = readRecord("YahooID");
		// A missing value gives an empty string here, whereas the getters above give null.
		if (data == null)
			return "";
		else
			return new String(data);
	}

	public static String getYahooPw() {
		byte[] data = readRecord("YahooPW");
		if (data == null)
			return "";
		else
			return new String(data);
	}

	public static void setColor(int color) {
		byte b[] = new byte[1];
		b[0] = (byte) color;
		writeRecord("color", b);
	}

	public static int getColor() {
		byte[] data = readRecord("color");
		if (data == null)
			return 0;
		// The byte is signed, so a color above 127 reads back negative; for example 200 becomes
		// -56.
		return data[0];
	}

	public static void setTypingSpeed(int speed) {
		byte b[] = new byte[1];
		b[0] = (byte) speed;
		writeRecord("caret", b);
	}

	public static int getTypingSpeed() {
		byte[] data = readRecord("caret");
		// Defaults to 2 when no speed is stored.
		if (data == null)
			return 2;
		return data[0];
	}
	
	public static int getXpam(String username){
		byte[] data = readRecord("xpam" + username);
		if (data == null)
			return 0;
		return data[0];
	}
	
	public static void setXpam(String username){
		byte b[] = new byte[1];
		b[0] = (byte) 1;
		writeRecord("xpam" + username, b);
	}

	public static void setLang(int lang) {
		byte b[] = new byte[1];
		b[0] = (byte) lang;
		writeRecord("lang", b);
	}

	public static int getLang() {
		byte[] data = readRecord("lang");
		// Returns -1 when no language is stored.
		if (data == null)
			return -1;
		return data[0];
	}

	private static int getIpCount() {
		byte[] data = readRecord("nIP");
		if (data == null)
			return -1;
		return data[0];
	}

	public static String[] getIps() {
		// A count of -1, meaning nothing is stored, gives an empty array; a missing single address
		// becomes a null entry.
		int nIP = getIpCount();
		if (nIP < 0)
			return new String[0];
		String[] _IP = new String[nIP];
		for (int i = 0; i < nIP; ++i) {
			byte[] data = readRecord("_IP" + i);
			_IP[i] = data == null ? null : new String(data);
		}
		return _IP;
	}

	public static int[] getPorts() {
		// The ports use the address count, so setPorts alone does not change how many ports are
		// read back.
		int nPort = getIpCount();
		if (nPort < 0)
			return new int[0];
		int[] _Port = new int[nPort];
		for (int i = 0; i < nPort; ++i) {
			byte[] data = readRecord("_Port" + i);
			// Ports are parsed from decimal text; a missing port record gives 0.
			_Port[i] = data == null ? 0 : Integer.parseInt(new String(data));
		}
		return _Port;
	}

	public static void setIps(String[] _IP) {
		int nIP = _IP.length;
		byte[] data;
		data = new byte[1];
		// The count is stored in one byte, so only counts up to 127 read back as written.
		data[0] = (byte) nIP;
		writeRecord("nIP", data);

		for (int i = 0; i < _IP.length; ++i) {
			String ip = _IP[i];
			writeRecord("_IP" + i, ip.getBytes());
		}
	}

	public static void setPorts(int[] _Port) {

		for (int i = 0; i < _Port.length; ++i) {
			String portStr = _Port[i]+ "";
			// Each port is stored as decimal text; no count is written here, so the count comes
			// from setIps.
			writeRecord("_Port" + i, portStr.getBytes());
		}
	}

	public static byte[] readRecord(String rName) {
		RecordStore r = null;
		try {
			r = RecordStore.openRecordStore("vt"
					+ rName, false);
			// The store is opened without creating it, so a missing store throws and the method
			// returns null. Only record 1 is returned.
			byte rval[] = r.getRecord(1);
			r.closeRecordStore();
			return rval;
		} catch (Exception e) {
			closeQuietly(r);
			return null;
		}
	}

}
