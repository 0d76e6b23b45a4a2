import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Photo albums of the stand-in server (service 37), kept in memory: 5001 [id] is answered with the album page of that
 * user ("" or my own id: mine, with buttons to upload a photo); 5004 [bool camera] from those buttons comes back to the
 * client, which then takes or picks the photo; 5002 [int length] starts an upload, answered [name, int part size];
 * 5003 [bytes, bool last] are its parts, each acked with 5003 [], the last with the album page and a message.
 */
final class AlbumPart extends ServerPart {
	static final int ALBUM_SCREEN = 4002;
	private static final int PART_SIZE = 4096;
	// by user id: a Vector of name, bytes, name, bytes...; by client: the upload under way
	private final Hashtable albums = new Hashtable();
	private final Hashtable uploads = new Hashtable();

	void handle(ServerClient client, Message msg) {
		if (client.account == null) {
			return;
		}
		String me = client.account.id;
		Vector album = album(me);
		switch (msg.command) {
		case 5001:
			String owner = PacketWriter.readString(msg);
			PagesPart.show(client, page(owner.length() == 0 ? me : owner, me));
			break;
		case 5004:
			Message offer = new Message(5004, 37);
			PacketWriter.writeBoolean(PacketWriter.readBoolean(msg), offer);
			client.send(offer);
			break;
		case 5002:
			PacketWriter.readInt(msg);
			uploads.put(client, new ByteArrayOutputStream());
			Message go = new Message(5002, 37);
			PacketWriter.writeString("photo" + (album.size() / 2 + 1) + ".png", go);
			PacketWriter.writeInt(PART_SIZE, go);
			client.send(go);
			break;
		case 5003:
			ByteArrayOutputStream upload = (ByteArrayOutputStream) uploads.get(client);
			if (upload == null) {
				break;
			}
			byte[] part = PacketWriter.readBytes(msg);
			upload.write(part, 0, part.length);
			if (!PacketWriter.readBoolean(msg)) {
				client.send(new Message(5003, 37));
				break;
			}
			uploads.remove(client);
			String name = "photo" + (album.size() / 2 + 1) + ".png";
			album.addElement(name);
			album.addElement(upload.toByteArray());
			PagesPart.show(client, page(me, me)
					.message("Uploaded " + name + " (" + upload.size() + " bytes) to your album"));
			break;
		default:
			break;
		}
	}

	private Vector album(String id) {
		Vector album = (Vector) albums.get(id);
		if (album == null) {
			albums.put(id, album = new Vector());
		}
		return album;
	}

	// the album page; first it closes the box that its request put up ("Please wait", "Done", the upload's wait)
	private PageScript page(String owner, String me) {
		PageScript page = new PageScript().back().form("Album: " + owner, ALBUM_SCREEN, true);
		Vector album = album(owner);
		for (int i = 0; i < album.size(); i += 2) {
			page.label(ALBUM_SCREEN, (String) album.elementAt(i), -1, 0, 0);
			page.image(ALBUM_SCREEN, -1, (byte[]) album.elementAt(i + 1), 0);
		}
		if (album.isEmpty()) {
			page.label(ALBUM_SCREEN, "No photos yet", -1, 0x808080, 0);
		}
		if (owner.equals(me)) {
			page.button(ALBUM_SCREEN, "Upload a photo", -1, 0, new PageScript().request(5004, 37, Boolean.FALSE), 0);
			page.button(ALBUM_SCREEN, "Take a photo", -1, 0, new PageScript().request(5004, 37, Boolean.TRUE), 0);
		}
		return page.select(ALBUM_SCREEN, 0).softKey(ALBUM_SCREEN, 0, "Back", new PageScript().close(ALBUM_SCREEN));
	}
}
