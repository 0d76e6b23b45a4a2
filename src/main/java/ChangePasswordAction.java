/**
 * Checks the change-password form when OK is pressed. If the input passes, it submits the old and
 * new passwords through Alerts.updateAccount with an empty first argument, then closes the form
 * and shows the wait message. A failed check leaves the form open.
 */
final class ChangePasswordAction implements Action {
	private ContactListScreen owner;
	private final T9TextInput oldPasswordField;
	private final T9TextInput newPasswordField;
	private final T9TextInput confirmField;
	private final Screen screen;

	ChangePasswordAction(ContactListScreen owner, T9TextInput oldPasswordField, T9TextInput newPasswordField,
			T9TextInput confirmField, Screen screen) {
		this.owner = owner;
		this.oldPasswordField = oldPasswordField;
		this.newPasswordField = newPasswordField;
		this.confirmField = confirmField;
		this.screen = screen;
	}

	public final void perform() {
		// An empty current password returns silently, with no status message.
		if (oldPasswordField.getText().equals(""))
			return;
		// The new password must be 6 to 64 characters long: 5 characters fails, 64 passes and 65
		// fails. On failure, focus moves back to the new-password field.
		if (newPasswordField.getText().length() < 6
				|| newPasswordField.getText().length() > 64) {
			App
					.getInstance()
					.setStatus(
							new StringBuffer(String.valueOf(Strings.invalidInputPrefix()))
									.append(Strings.passwordLengthHint()).toString(), null, 1);
			screen.selectItem(newPasswordField);
			return;
		}
		if (newPasswordField.getText().equals("")
				|| confirmField.getText().equals("")
				|| !newPasswordField.getText().equals(confirmField.getText())) {
			App.getInstance().setStatus(Strings.passwordMismatchError(), null, 1);
			screen.selectItem(newPasswordField);
			return;
		}
		Alerts.updateAccount("", oldPasswordField.getText(), newPasswordField.getText());
		App.getInstance().removeScreen(screen);
		App.getInstance().showWait(Strings.waitMessage());
		App.getInstance().redraw();
	}
}
