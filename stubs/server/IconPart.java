import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Icons of the stand-in server (service 5): 501 [int id] is answered with 501 [int id, bytes] from icons/<id>.png beside the data file. */
final class IconPart extends ServerPart {

	void handle(ServerClient client, Message msg) {
		if (msg.command != 501) {
			return;
		}
		int id = PacketWriter.readInt(msg);
		File file = new File(VitalkServer.dataDir, "icons/" + id + ".png");
		if (!file.isFile()) {
			return;
		}
		Message reply = new Message(501, 5);
		PacketWriter.writeInt(id, reply);
		try {
			PacketWriter.writeBytes(Files.readAllBytes(file.toPath()), reply);
		} catch (IOException e) {
			return;
		}
		client.send(reply);
	}
}
