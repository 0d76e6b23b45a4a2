import java.util.Hashtable;

/**
 * Server pages (service 4) of the stand-in server. The client asks with (400,4): [int 0, String link] for a page
 * (a vtp:// link, or a memo), or [int screen id, values...] from a form submit; pages go out as (401,4)[bytes script].
 * Parts put their pages by link, and name the part that hears the submits of a screen they built.
 */
public final class PagesPart extends ServerPart {
	private static final Hashtable pages = new Hashtable();
	private static final Hashtable submits = new Hashtable();

	static void put(String link, PageScript page) {
		pages.put(link, page);
	}

	// the part gets the submit as it came: (400,4) [int screen id, values...]
	static void onSubmit(int screen, ServerPart part) {
		submits.put(new Integer(screen), part);
	}

	static void show(ServerClient client, PageScript page) {
		Message msg = new Message(401, 4);
		PacketWriter.writeBytes(page.toBytes(), msg);
		client.send(msg);
	}

	void handle(ServerClient client, Message msg) {
		if (msg.command != 400 || client.account == null) {
			return;
		}
		int screen = PacketWriter.readInt(msg);
		if (screen != 0) {
			ServerPart part = (ServerPart) submits.get(new Integer(screen));
			if (part != null) {
				Message copy = new Message(400, 4);
				copy.setData(new PacketData(msg.buffer().toByteArray()));
				part.handle(client, copy);
			}
			return;
		}
		String link = PacketWriter.readString(msg);
		PageScript page = (PageScript) pages.get(link);
		show(client, page != null ? page : new PageScript().message("No page " + link));
	}
}
