/*
 * Singleton form with one text field that asks for a name, validates it and then runs an optional
 * callback. show sets the title, label and text and switches on validation. OK rejects an empty
 * name, or one containing any character in ImageItem.INVALID_FILE_CHARS, with an alert and keeps
 * the form open. A valid name goes back, then runs callback. Cancel just goes back.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class InputForm extends Form implements CommandListener {
	public static InputForm instance;

	public static final InputForm getInstance() {
		if (instance == null) {
			instance = new InputForm();
		}
		return instance;
	}

	private int mode;
	/**
	 * Up to 1024 characters; constraint 0 is TextField.ANY.
	 */
	public TextField nameField = new TextField("", "", 1024, 0);

	public InputForm() {
		super("");
		this.append(nameField);
		addCommand(new Command(Strings.okLabel(), Command.OK, 1));
		addCommand(new Command(Strings.cancelLabel(), Command.BACK, 1));
		this.setCommandListener(this);
	}

	Action callback;

	public final void show(String formTitle, String fieldLabel, String text, int inputType) {
		setTitle(formTitle);
		mode = 1;
		nameField.setLabel(fieldLabel);
		nameField.setString(text);
	}

	/**
	 * Commands are told apart by label, since both were created with the localized OK and cancel
	 * strings. Validation runs only when mode is 1, and only show sets it; otherwise OK always
	 * passes.
	 */
	public final void commandAction(Command cmd, Displayable display) {
		if (cmd.getLabel().equals(Strings.okLabel())) {
			boolean valid = true;
			if (mode == 1) {
				String name = nameField.getString();
				if (name == null || name.length() <= 0) {
					valid = false;
				} else {
					for (int idx = 0; idx < ImageItem.INVALID_FILE_CHARS.length; idx++) {
						if (name.indexOf(ImageItem.INVALID_FILE_CHARS[idx]) >= 0) {
							valid = false;
							break;
						}
					}
				}
			}
			if (valid) {
				App.goBack();
				if (callback != null) {
					callback.perform();
				}
			} else {
				App.showAlert("Talkbox", Strings.invalidFileNameText(), true);
			}
		}
		if (cmd.getLabel().equals(Strings.cancelLabel())) {
			App.goBack();
		}
	}
}
