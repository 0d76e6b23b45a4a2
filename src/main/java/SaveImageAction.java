/**
 * Select-command action that opens its ImageItem as a tap would.
 */
final class SaveImageAction implements Action {

    private ImageItem image;

    SaveImageAction(ImageItem image) {
        this.image = image;
    }

    public final void perform() {
        image.onPointerReleased(0);
    }
}
