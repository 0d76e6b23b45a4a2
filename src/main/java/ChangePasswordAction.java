import javax.microedition.lcdui.Image;

final class ChangePasswordAction implements Action {
	private ContactListScreen owner;
	private final InputField oldPasswordField;
	private final InputField newPasswordField;
	private final InputField confirmField;
	private final Panel screen;

	ChangePasswordAction(ContactListScreen owner, InputField oldPasswordField, InputField newPasswordField,
			InputField confirmField, Panel screen) {
		this.owner = owner;
		this.oldPasswordField = oldPasswordField;
		this.newPasswordField = newPasswordField;
		this.confirmField = confirmField;
		this.screen = screen;
	}

	public final void perform() {
		if (oldPasswordField.getText().equals(""))
			return;
		if (newPasswordField.getText().length() < 6
				|| newPasswordField.getText().length() > 64) {
			MainCanvas
					.getInstance()
					.showAlert(
							new StringBuffer(String.valueOf(Texts.invalidInputPrefix()))
									.append(Texts.passwordLengthHint()).toString(), (Image) null, 1);
			owner.selectItem(newPasswordField);
			return;
		}
		if (newPasswordField.getText().equals("")
				|| confirmField.getText().equals("")
				|| !newPasswordField.getText().equals(confirmField.getText())) {
			MainCanvas.getInstance().showAlert(Texts.passwordMismatchError(), (Image) null, 1);
			owner.selectItem(newPasswordField);
			return;
		}
		Protocol.updateAccount("", oldPasswordField.getText(), newPasswordField.getText());
		MainCanvas.getInstance().removeScreen(screen);
		MainCanvas.getInstance().showStatus(Texts.waitMessage());
		MainCanvas.getInstance().afterClose();
	}
}
