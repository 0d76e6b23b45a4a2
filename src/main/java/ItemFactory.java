/*
 * Builds form items and appends them to an ItemLayout, putting a caption label before each text
 * field or choice. All helpers except addButton place items at the layout's current totalHeight,
 * and every helper copies its tag into the item's index, with -1 used by the shorter overloads.
 * Heights come from SmileyText font metrics, and images are centred horizontally on
 * Screen.screenWidth. The instance fields describe one entry; the two-argument constructor fills
 * text and action only.
 */
import javax.microedition.lcdui.Image;

public class ItemFactory {

    public String text;
    public Action action;
    public Action altAction;
    public ItemStyle style;

    public ItemFactory(String text, Action action) {
        this.text = text;
        this.action = action;
    }

    public ItemFactory() {
    }

    public static T9TextInput addTextField(ItemLayout layout, String label, int inputType) {
        return addTextField(layout, label, inputType, -1);
    }

    /**
     * The caption goes in first, and totalHeight is read again afterwards, so the input sits at
     * whatever height the layout reports once the caption is added; the box is six pixels taller
     * than a font line.
     */
    public static T9TextInput addTextField(ItemLayout layout, String label, int inputType, int tag) {
        TextLabel textLabel = new TextLabel(label, layout.leftMargin, layout.totalHeight, SmileyText.fontHeight, tag);
        layout.addItem(textLabel);
        T9TextInput input = new T9TextInput();
        input.index = tag;
        input.setBounds(layout.leftMargin, layout.totalHeight, layout.width, SmileyText.fontHeight + 6);
        input.setInputMode(inputType);
        layout.addItem(input);
        return input;
    }

    public static OptionSelector addChoice(ItemLayout layout, String label, String[] choices) {
        return addChoice(layout, label, choices, -1);
    }

    /**
     * Same stacking as addTextField: caption first, then a selector six pixels taller than a font
     * line.
     */
    public static OptionSelector addChoice(ItemLayout layout, String label, String[] choices, int tag) {
        TextLabel textLabel = new TextLabel(label, layout.leftMargin, layout.totalHeight, SmileyText.fontHeight, tag);
        layout.addItem(textLabel);
        OptionSelector selector = new OptionSelector(choices, layout.leftMargin, layout.totalHeight, layout.width, SmileyText.fontHeight + 6);
        selector.index = tag;
        layout.addItem(selector);
        return selector;
    }

    public static TextLabel addLabel(String text, ItemLayout layout, int tag) {
        // An empty string yields a 10-pixel-high label at x 5, which TextLabel.paint draws as a
        // one-pixel horizontal rule, so it serves as a separator; null text throws
        // NullPointerException here.
        if (text.equals("")) {
            TextLabel label = new TextLabel("", 5, layout.totalHeight, 10);
            label.index = tag;
            layout.addItem(label);
            return label;
        }
        // Non-empty text gets two pixels over the font height; the constructor's default tag of -1
        // is overwritten just below.
        TextLabel label = new TextLabel(text, layout.leftMargin, layout.totalHeight, SmileyText.fontHeight + 2);
        label.index = tag;
        layout.addItem(label);
        return label;
    }

    public static ButtonItem addButton(ItemLayout layout, String label, int tag, Action action, int x, int y, int width) {
        // Width only ever shrinks to the label: with width 100 and a 60-pixel label the button is
        // 60 wide, while a 120-pixel label keeps 100.
        if (SmileyText.textWidth(label) < width) {
            width = SmileyText.textWidth(label);
        }
        ButtonItem button = new ButtonItem(label, x, y, width, SmileyText.fontHeight + 4);
        button.index = tag;
        button.action = action;
        // ButtonClickAction reads button.action only when performed, so assigning a new action
        // later still changes what the right command does.
        button.rightCommand.action = new ButtonClickAction(button);
        // With a null layout the button is just built and returned for the caller to place.
        if (layout != null) {
            layout.addItem(button);
        }
        return button;
    }

    public static TextLabel[] addLabels(ItemLayout layout, String text, int tag) {
        // Each wrapped line becomes its own focusable label at x 5, and totalHeight is read again
        // for every line; text that wraps to nothing gives an empty array.
        String[] wrapped = SmileyText.wrapText(text, Screen.screenWidth - 10);
        TextLabel[] labels = new TextLabel[wrapped.length];
        for (int i = 0; i < wrapped.length; i++) {
            labels[i] = new TextLabel(wrapped[i], 5, layout.totalHeight, SmileyText.fontHeight);
            labels[i].index = tag;
            labels[i].focusable = true;
            layout.addItem(labels[i]);
        }
        return labels;
    }

    public static ImageItem addImage(ItemLayout layout, byte[] imageData, int tag) {
        // createImage throws IllegalArgumentException for undecodable bytes, and nothing reaches
        // the layout then.
        Image image = Image.createImage(imageData, 0, imageData.length);
        ImageItem item = new ImageItem();
        item.imageData = imageData;
        // Subtraction binds tighter than >>, so x is (screenWidth - imageWidth) / 2: a 100-pixel
        // image on a 240-pixel screen sits at x 70.
        item.setBounds(Screen.screenWidth - image.getWidth() >> 1, layout.totalHeight,
                image.getWidth(), image.getHeight());
        item.setSize(image.getWidth(), image.getHeight());
        item.focusable = true;
        item.setImage(image);
        item.index = tag;
        layout.addItem(item);
        return item;
    }

    public static ImageItem addImage(ItemLayout layout, int[] iconRef, int width, int height, int tag) {
        ImageItem item = new ImageItem();
        // Same centring as the byte-array overload, but from the given width, and the item shows
        // icon ids instead of a decoded image.
        item.setBounds(Screen.screenWidth - width >> 1, layout.totalHeight, width, height);
        item.setSize(width, height);
        item.focusable = true;
        item.setIconIds(iconRef);
        item.index = tag;
        layout.addItem(item);
        return item;
    }
}
