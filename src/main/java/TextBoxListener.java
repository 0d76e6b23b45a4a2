import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * CommandListener for the full-screen TextBox editor opened from T9TextInput.
 * On "OK", reads the TextBox content back into the T9TextInput field.
 */
final class TextBoxListener implements CommandListener {

    private T9TextInput editor;
    private final TextBox textBox;

    TextBoxListener(T9TextInput editor, TextBox textBox) {
        this.editor = editor;
        this.textBox = textBox;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if(command.getLabel().equals(Strings.okLabel())) {
            this.editor.setText(this.textBox.getString());
        }

        Display.getDisplay(T9TextInput.midlet).setCurrent(T9TextInput.canvas);
        T9TextInput.canvas.setFullScreenMode(true);
    }
}
