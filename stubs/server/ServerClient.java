import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/** One client connected to the stand-in Vitalk server; its packets are read on its own thread. */
public final class ServerClient extends Thread {
	private final Socket socket;
	private final DataInputStream input;
	private final DataOutputStream output;
	// set while logged in
	Account account;
	// 1 online, 2 invisible
	int mode;

	ServerClient(Socket socket) throws IOException {
		this.socket = socket;
		input = new DataInputStream(socket.getInputStream());
		output = new DataOutputStream(socket.getOutputStream());
	}

	public void run() {
		try {
			while (true) {
				VitalkServer.dispatch(this, PacketSender.read(input));
			}
		} catch (IOException e) {
		} finally {
			close();
			VitalkServer.logout(this);
		}
	}

	void send(Message msg) {
		try {
			PacketSender.write(output, msg);
		} catch (IOException e) {
			close();
		}
	}

	void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
}
