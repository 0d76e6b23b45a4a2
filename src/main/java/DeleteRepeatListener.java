/**
 * Action that deletes the character before the caret.
 */
final class DeleteRepeatListener implements Action {

    private T9TextInput editor;

    DeleteRepeatListener(T9TextInput editor) {
        this.editor = editor;
    }

    /** Delete one character. */
    public final void perform() {
        this.editor.deleteChar();
    }
}
