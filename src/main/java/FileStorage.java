import java.io.DataInputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

// Whole-file reads and writes through JSR-75 file connections
public final class FileStorage {

	private static FileStorage instance;

	// Throws ClassNotFoundException on a phone without the file API
	public static FileStorage getInstance() throws ClassNotFoundException {
		if (instance == null) {
			// Probes for the class before the first instance exists. A phone without JSR-75 then
			// fails here with a checked exception, not later in read or write.
			Class.forName("javax.microedition.io.file.FileConnection");
			instance = new FileStorage();
		}
		return instance;
	}

	// The file's bytes, or null when it cannot be read
	public final byte[] read(String url) {
		try {
			FileConnection connection = (FileConnection) Connector.open(url, Connector.READ);
			try {
				// readFully needs exactly fileSize bytes. If the file shrinks before it is read,
				// this ends in an exception and returns null.
				byte[] data = new byte[(int) connection.fileSize()];
				DataInputStream in = connection.openDataInputStream();
				try {
					in.readFully(data);
				} finally {
					in.close();
				}
				return data;
			} finally {
				connection.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	// The file's size in bytes, -1 when it cannot be read
	public final int fileSize(String url) {
		try {
			FileConnection connection = (FileConnection) Connector.open(url, Connector.READ);
			try {
				return (int) connection.fileSize();
			} finally {
				connection.close();
			}
		} catch (Exception e) {
			return -1;
		}
	}

	// Creates the file, or empties it, and writes the bytes; false when it cannot be written
	public final boolean write(String url, byte[] data) {
		try {
			FileConnection connection = (FileConnection) Connector.open(url, Connector.READ_WRITE);
			try {
				// Truncating an existing file matters: otherwise bytes past the new data's length
				// would remain from the old contents.
				if (connection.exists()) {
					connection.truncate(0);
				} else {
					connection.create();
				}
				// In every path the stream is closed before its connection.
				OutputStream out = connection.openOutputStream();
				try {
					out.write(data);
				} finally {
					out.close();
				}
			} finally {
				connection.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
