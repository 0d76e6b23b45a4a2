/**
 * A server page of the stand-in server: a script in the opcode format that the client's ImageEntry.applyPacket runs
 * (int opcode, then its fields; 8 ends the script). Each method appends one opcode and returns the script.
 * Values of submit/request: Integer, String, Boolean, or input(...) for the content of a form item.
 */
public final class PageScript {
	private final Message out = new Message();

	/** The content of a form item: a text field's text (number: parsed as an int) or a choice's item (index). */
	static final class Input {
		final int screen, tag;
		final boolean required, number;

		Input(int screen, int tag, boolean required, boolean number) {
			this.screen = screen;
			this.tag = tag;
			this.required = required;
			this.number = number;
		}
	}

	static Input input(int screen, int tag, boolean required) {
		return new Input(screen, tag, required, false);
	}

	static Input number(int screen, int tag, boolean required) {
		return new Input(screen, tag, required, true);
	}

	private PageScript op(int code) {
		PacketWriter.writeInt(code, out);
		return this;
	}

	private PageScript str(String s) {
		PacketWriter.writeString(s, out);
		return this;
	}

	private PageScript num(int i) {
		PacketWriter.writeInt(i, out);
		return this;
	}

	private PageScript flag(boolean b) {
		PacketWriter.writeBoolean(b, out);
		return this;
	}

	private PageScript bytes(byte[] b) {
		PacketWriter.writeBytes(b, out);
		return this;
	}

	private PageScript script(PageScript s) {
		return bytes(s == null ? new PageScript().toBytes() : s.toBytes());
	}

	private PageScript b(int b) {
		PacketWriter.writeByte((byte) b, out);
		return this;
	}

	// 0: close the screen of that id; 2: back (closes the box or screen on top)
	PageScript close(int screen) {
		return op(0).num(screen);
	}

	PageScript back() {
		return op(2);
	}

	// 1: a progress box
	PageScript progress(String text, boolean cancelable) {
		return op(1).flag(cancelable).str(text);
	}

	// 3: submit of a form: [int screen, values...] goes to the server as (400,4)
	PageScript submit(int screen, Object... values) {
		return op(3).num(screen).values(values);
	}

	// 35: a packet of any command and service with the values
	PageScript request(int command, int service, Object... values) {
		return op(35).num(command).num(service).values(values);
	}

	private PageScript values(Object[] values) {
		num(values.length);
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (v instanceof Integer) {
				b(0).b(0).num(((Integer) v).intValue());
			} else if (v instanceof String) {
				b(1).b(0).str((String) v);
			} else if (v instanceof Boolean) {
				b(2).b(0).flag(((Boolean) v).booleanValue());
			} else {
				Input in = (Input) v;
				b(in.number ? 0 : 1).b(1).num(in.screen).num(in.tag).flag(in.required);
			}
		}
		return this;
	}

	// 4: a new form screen with its id (replaces the screen of that id)
	PageScript form(String title, int screen, boolean show) {
		return op(4).str(title).num(screen).flag(show);
	}

	// 5: a soft key of a screen: 0 left, 1 centre (fire), 2 right
	PageScript softKey(int screen, int position, String label, PageScript action) {
		return op(5).num(screen).b(position).script(action).str(label);
	}

	// 6: items of a form; section is the header index (-1 none), tag the id of the item
	PageScript field(int screen, String label, int inputMode, int section, int tag) {
		return op(6).num(screen).b(0).str(label).num(inputMode).num(section).num(tag);
	}

	PageScript label(int screen, String text, int section, int color, int tag) {
		return op(6).num(screen).b(1).str(text).num(section).num(color).num(tag);
	}

	PageScript button(int screen, String text, int section, int color, PageScript action, int tag) {
		return op(6).num(screen).b(4).str(text).num(section).num(color).script(action).num(tag);
	}

	PageScript text(int screen, String text, int section, int tag) {
		return op(6).num(screen).b(5).str(text).num(section).num(tag);
	}

	PageScript image(int screen, int section, byte[] png, int tag) {
		return op(6).num(screen).b(6).num(section).bytes(png).num(tag);
	}

	PageScript choice(int screen, String title, int section, String[] items, PageScript onChange, int tag) {
		op(6).num(screen).b(7).str(title).num(section).num(items.length);
		for (int i = 0; i < items.length; i++) {
			str(items[i]);
		}
		return script(onChange).num(tag);
	}

	// 7: focus an item
	PageScript select(int screen, int tag) {
		return op(7).num(screen).num(tag);
	}

	// 11: a popup menu (place as App.showMenu)
	PageScript popup(int place, String[] labels, PageScript[] actions) {
		op(11).b(place).num(labels.length);
		for (int i = 0; i < labels.length; i++) {
			str(labels[i]).script(actions[i]);
		}
		return this;
	}

	// 12: collapsible section headers of a form; 13: open or close one
	PageScript headers(int screen, String[] headers) {
		op(12).num(screen).num(headers.length);
		for (int i = 0; i < headers.length; i++) {
			str(headers[i]);
		}
		return this;
	}

	PageScript toggle(int screen, int section) {
		return op(13).num(screen).num(section);
	}

	// 14: an SMS to the number typed into a form's text field
	PageScript sms(int screen, int tag, String text) {
		return op(14).b(1).num(screen).num(tag).flag(true).str(text);
	}

	// 15: open a URL on the phone
	PageScript url(String url) {
		return op(15).str(url);
	}

	// 21: ask the server for the page of that link
	PageScript link(String link) {
		return op(21).str(link);
	}

	// 25: a console line; 27: the notice of new chats; 28: a message box
	PageScript console(String text) {
		return op(25).str(text);
	}

	PageScript notice(String text) {
		return op(27).str(text);
	}

	PageScript message(String text) {
		return op(28).str(text);
	}

	// 26: open the chat with a contact
	PageScript openChat(String id) {
		return op(26).str(id);
	}

	// 29: a dialog with left soft key, centre (fire) and right soft key buttons; each closes it, then runs its script
	PageScript dialog(String text, String left, PageScript leftAction, String centre, PageScript centreAction,
			String right, PageScript rightAction) {
		return op(29).str(text).str(left).script(leftAction).str(centre).script(centreAction).str(right)
				.script(rightAction);
	}

	// 34: open a Caro board for a room
	PageScript openCaro(String room) {
		return op(34).str(room);
	}

	// 38: an info screen
	PageScript info(String text) {
		return op(38).str(text);
	}

	byte[] toBytes() {
		Message done = new Message();
		byte[] body = out.buffer().toByteArray();
		done.buffer().write(body, 0, body.length);
		PacketWriter.writeInt(8, done);
		return done.buffer().toByteArray();
	}
}
