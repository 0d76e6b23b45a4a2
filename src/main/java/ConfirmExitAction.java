final class ConfirmExitAction implements Action {
	ConfirmExitAction(ContactListScreen owner) {
	}

	public final void perform() {
		MainCanvas.getInstance().showConfirm(Texts.exitConfirm(), new ExitAction(this));
	}
}
