import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The demo page of the stand-in server, "vtp://demo": a form (text, number, choice, image, sections) whose submit the
 * server answers with a page of the values; popups, dialogs, progress, notice, console, info screen; open a chat with
 * the ID typed, open a Caro board, my album (where photos are uploaded), open a URL, send an SMS to the number typed.
 */
final class DemoPart extends ServerPart {
	static final int DEMO = 4003, ANSWER = 4004;

	static void put() {
		int s = DEMO;
		PageScript page = new PageScript().form("Demo", s, true).headers(s, new String[] { "Form", "Boxes", "Open" })
				.field(s, "Name", 0, 0, 1).field(s, "Age", 0, 0, 1001)
				.choice(s, "Colour", 0, new String[] { "Red", "Green", "Blue" }, null, 2).image(s, 0, picture(), 0)
				.button(s, "Submit", 0, 0, new PageScript().submit(s, "form", PageScript.input(s, 1, true),
						PageScript.number(s, 1001, false), PageScript.input(s, 2, false)), 10)
				.button(s, "Popup", 1, 0, new PageScript().popup(0, new String[] { "Message", "Info screen" },
						new PageScript[] { new PageScript().message("A message from the server"),
								new PageScript().info("Vitalk\nServer pages are scripts the phone runs.") }), 11)
				.button(s, "Dialog", 1, 0, new PageScript().dialog("Do you like this page?", "Yes",
						new PageScript().message("Thank you"), "Maybe", null, "No", new PageScript().notice("We shall do better")), 12)
				.button(s, "Progress", 1, 0, new PageScript().progress("Working...", true).link("vtp://demo/done"), 13)
				.button(s, "Notice", 1, 0, new PageScript().notice("The server stops at midnight"), 14)
				.button(s, "Console", 1, 0, new PageScript().console("A line in the console"), 15)
				.field(s, "Contact ID", 0, 2, 3)
				.button(s, "Open chat", 2, 0, new PageScript().submit(s, "chat", PageScript.input(s, 3, true)), 16)
				.button(s, "Open Caro", 2, 0, new PageScript().openCaro("demo"), 17)
				.button(s, "My album", 2, 0, new PageScript().request(5001, 37, ""), 20)
				.button(s, "Open URL", 2, 0, new PageScript().url("http://example.com/vitalk"), 18)
				.field(s, "Phone number", 0, 2, 1004)
				.button(s, "Send SMS", 2, 0, new PageScript().sms(s, 1004, "Hello from the Vitalk demo"), 19)
				.softKey(s, 0, "Back", new PageScript().close(s)).toggle(s, 0);
		PagesPart.put("vtp://demo", page);
		PagesPart.put("vtp://demo/done", new PageScript().message("Done"));
		PagesPart.onSubmit(DEMO, new DemoPart());
	}

	// (400,4) [int DEMO, "form", name, int age, colour] or [int DEMO, "chat", id]
	void handle(ServerClient client, Message msg) {
		PacketWriter.readInt(msg);
		String action = PacketWriter.readString(msg);
		if (action.equals("chat")) {
			PagesPart.show(client, new PageScript().openChat(PacketWriter.readString(msg)));
			return;
		}
		String name = PacketWriter.readString(msg);
		int age = PacketWriter.readInt(msg);
		String colour = PacketWriter.readString(msg);
		PagesPart.show(client, new PageScript().form("You sent", ANSWER, true).label(ANSWER, "Name: " + name, -1, 0, 0)
				.label(ANSWER, "Age: " + age, -1, 0, 0).label(ANSWER, "Colour: " + colour, -1, 0, 0)
				.select(ANSWER, 0).softKey(ANSWER, 0, "Back", new PageScript().close(ANSWER)));
	}

	// a small PNG drawn here
	private static byte[] picture() {
		BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x3366cc));
		g.fillRect(0, 0, 48, 32);
		g.setColor(Color.yellow);
		g.fillOval(14, 6, 20, 20);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
