/**
 * Runs whatever action the wrapped button holds when perform is called, not at construction.
 */
final class ButtonClickAction implements Action {

    private ButtonItem button;

    ButtonClickAction(ButtonItem button) {
        this.button = button;
    }

    public final void perform() {
        button.action.perform();
    }
}
