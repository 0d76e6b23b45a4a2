final class ExitAction implements Action {
	ExitAction(ConfirmExitAction owner) {
	}

	public final void perform() {
		MainCanvas.getInstance().exit();
	}
}
