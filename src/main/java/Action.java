/**
 * One-method callback stored on buttons and commands, run through perform.
 */
public interface Action {

    void perform();
}
