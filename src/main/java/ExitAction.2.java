final class ExitAction implements Action {
	ExitAction(ConfirmExitAction owner) {
	}

	public final void perform() {
		App.getInstance().exit();
	}
}
