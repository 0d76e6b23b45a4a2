/*
 * Runs server-sent command packets against the app's screens and also holds one decoded image with
 * its metadata. applyPacket treats the packet as a run of commands, each an int opcode followed by
 * that opcode's fields, all read in order from one cursor. The commands open, close and lay out
 * screens, set soft keys, show menus, dialogs and progress, collect input values into replies,
 * send SMS and open links. Each case must read exactly the fields the sender wrote, because the
 * next opcode is read from wherever the cursor stops. Most strings pass through readString, which
 * applies the string-table conversion; a few cases read raw strings.
 */
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;

public class ImageEntry {
    public String name;
    public long timestamp;
    public long lastModified;
    public String label;
    public Image image;
    public boolean pending;

    public ImageEntry() {
    }

    /**
     * If the bytes cannot be decoded, or data is null, the exception is swallowed and image stays
     * null while the other fields are still set, so callers have to check image before drawing it.
     */
    public ImageEntry(int len, String name, byte[] data, long timestamp, long lastModified, String label) {
        this.label = label;
        try {
            this.image = Image.createImage(data, 0, data.length);
        }
        catch (Exception ex) {}
        this.name = name;
        this.timestamp = timestamp;
        this.lastModified = lastModified;
        this.pending = false;
    }

    /**
     * A null packet is ignored. The loop ends on opcode 8, and it returns at once on any opcode
     * without a case. Several commands return early when a required input is empty or not numeric,
     * which drops the rest of the packet after focusing that input.
     */
    public static void applyPacket(byte[] packet) {
        if (packet == null) {
            return;
        }
        // The zero codes are never read here; this message only serves as the read cursor over the
        // packet bytes.
        Message in = new Message(0, 0);
        in.setData(new PacketData(packet));
        // The label lets opcode 8 leave the loop from inside the switch, because a plain break
        // would only end the switch and the next opcode would be read.
        packetLoop : while (true) {
            switch (PacketWriter.readInt(in)) {
                case 8: {
                    break packetLoop;
                }
                // Close the given screen
                case 0: {
                    int id = PacketWriter.readInt(in);
                    App.instance.removeScreen(App.instance.findScreen(id));
                    break;
                }
                case 1: {
                    // In the packet the flag comes before the text; progressCancelable is set only
                    // after showProgress returns.
                    boolean state = PacketWriter.readBoolean(in);
                    String text = ImageEntry.readString(in);
                    App.instance.showProgress(text);
                    App.instance.progressCancelable = state;
                    break;
                }
                case 2: {
                    App.instance.goBack();
                    break;
                }
                // Collect the requested values and send them back
                case 3: {
                    // The reply begins with the source screen id, then holds one value per action
                    // in the order given. Each action has a type byte (0 int, 1 string, 2 boolean)
                    // and a subtype byte: subtype 0 copies a literal from the packet, and subtype
                    // 1 takes the value from an item located by screen id and item tag.
                    int sourceScreenID = PacketWriter.readInt(in);
                    Message actionMessage = new Message(0, 0);
                    PacketWriter.writeInt(sourceScreenID, actionMessage);
                    int numActions = PacketWriter.readInt(in);
                    for (int i = 0; i < numActions; ++i) {
                        byte type = in.buffer().readByte();
                        byte subType = in.buffer().readByte();
                        if (type == 0) {
                            if (subType == 0) {
                                int value = PacketWriter.readInt(in);
                                PacketWriter.writeInt(value, actionMessage);
                                continue;
                            }
                            // Subtypes other than 0 and 1 read no further fields, so such an entry
                            // must carry no payload.
                            if (subType != 1) continue;
                            int screenId = PacketWriter.readInt(in);
                            Screen screen = App.instance.findScreen(screenId);
                            int itemId = PacketWriter.readInt(in);
                            // In the packet the screen id comes first, then the item tag, then the
                            // flag; both branches of subtype 1 keep this order.
                            Item item = screen.findItemByTag(itemId);
                            boolean notify = PacketWriter.readBoolean(in);
                            if (item instanceof T9TextInput) {
                                T9TextInput txtInput = (T9TextInput) item;
                                String text = txtInput.getText();
                                // With the flag set, an empty input gets focus and the whole
                                // method returns, so no reply is sent and later commands in the
                                // packet are not run.
                                if (notify && text.equals("")) {
                                    screen.selectItem(item);
                                    return;
                                }
                                int intValue = 0;
                                try {
                                    // Text "12" gives 12. Text "12a", or empty text when the flag
                                    // is off, throws; the input is then focused and the method
                                    // returns without sending.
                                    intValue = Integer.parseInt(text);
                                }
                                catch (Exception e) {
                                    screen.selectItem(item);
                                    return;
                                }
                                PacketWriter.writeInt(intValue, actionMessage);
                                continue;
                            }
                            // An item that is neither a text input nor an option selector adds
                            // nothing, so the reply then holds fewer values than there were
                            // actions.
                            if (!(item instanceof OptionSelector)) continue;
                            // Int actions send the selector's index, for example 0 for the first
                            // choice; string actions further down send the chosen text instead.
                            int selectedIndex = ((OptionSelector)item).getSelectedIndex();
                            PacketWriter.writeInt(selectedIndex, actionMessage);
                            continue;
                        }
                        if (type == 1) {
                            if (subType == 0) {
                                String text = ImageEntry.readString(in);
                                PacketWriter.writeString(text, actionMessage);
                                continue;
                            }
                            if (subType != 1) continue;
                            int fromScreenIdFromMessage = PacketWriter.readInt(in);
                            Screen screen = App.instance.findScreen(fromScreenIdFromMessage);
                            int tagFromPrompter = PacketWriter.readInt(in);
                            // The flag is read before the item lookup here, but the packet order
                            // is still screen id, tag, flag.
                            boolean firstKeystroke = PacketWriter.readBoolean(in);
                            Item foundItem = screen.findItemByTag(tagFromPrompter);
                            if (foundItem instanceof T9TextInput) {
                                T9TextInput txtInput = (T9TextInput) foundItem;
                                String text = txtInput.getText();
                                if (firstKeystroke && text.equals("")) {
                                    screen.selectItem(foundItem);
                                    return;
                                }
                                // Text is sent without parsing, so any non-empty text, and also
                                // empty text when the flag is off, goes into the reply.
                                PacketWriter.writeString(text, actionMessage);
                                continue;
                            }
                            if (!(foundItem instanceof OptionSelector)) continue;
                            OptionSelector optionSelector = (OptionSelector) foundItem;
                            String selectedItem = optionSelector.getSelectedItem();
                            PacketWriter.writeString(selectedItem, actionMessage);
                            continue;
                        }
                        // Type 2 only has subtype 0, a literal boolean; every other type and
                        // subtype pair reads no payload.
                        if (type != 2 || subType != 0) continue;
                        boolean value = PacketWriter.readBoolean(in);
                        PacketWriter.writeBoolean(value, actionMessage);
                    }
                    // The reply is sent only after every action has been handled, so an early
                    // return above means nothing is sent.
                    Alerts.send(actionMessage.buffer().toByteArray());
                    break;
                }
                case 4: {
                    // The title is read before the id. The new screen is added whatever the
                    // trailing flag says; only a true flag goes on to call afterOpen.
                    ItemLayout screen = new ItemLayout();
                    screen.title = ImageEntry.readString(in);
                    int screenId = PacketWriter.readInt(in);
                    screen.screenId = screenId;
                    Screen existedScreen = App.instance.findScreen(screenId);
                    // Close the screen that already has this id
                    if (existedScreen != null) {
                        App.instance.removeScreen(existedScreen);
                    }
                    App.instance.addScreen(screen);
                    boolean show = PacketWriter.readBoolean(in);
                    if (show) {
                        App.instance.afterOpen();
                    }
                    break;
                }
                case 5: {
                    int screenId = PacketWriter.readInt(in);
                    Screen screen = App.instance.findScreen(screenId);
                    // The position byte picks the soft key: 0 left, 1 right, 2 middle. Any other
                    // value reads nothing further and changes no key.
                    byte targetPos = in.buffer().readByte();
                    switch (targetPos) {
                        case 0: {
                            ItemFactory leftOption = ImageEntry.readChoice(in);
                            // On screens with a home menu, the left key becomes a menu key whose
                            // popup lists the home entry first and the received option second,
                            // instead of holding the option directly.
                            if (App.hasHomeMenu(screenId)) {
                                Vector items = new Vector<>();
                                ItemFactory homeButton = new ItemFactory(Strings.homeLabel(),
                                        new OpenHomeCommand(null));
                                items.addElement(homeButton);
                                items.addElement(leftOption);
                                ItemStyle popupMenuStyle = new ItemStyle(items);
                                screen.defaultLeft = new ItemFactory(Strings.menuLabel(),
                                        new ShowGroupMenuAction(null, popupMenuStyle));
                                break;
                            }
                            screen.defaultLeft = leftOption;
                            break;
                        }
                        case 1: {
                            screen.defaultRight = ImageEntry.readChoice(in);
                            break;
                        }
                        case 2: {
                            screen.defaultMiddle = ImageEntry.readChoice(in);
                        }
                    }
                    break;
                }
                // Add an item of the given kind to a layout screen
                case 6: {
                    // The kind byte decides which fields follow. Every kind ends with an int tag,
                    // and that tag is read even when no item was built, so the next opcode still
                    // starts at the right byte.
                    int targetScreenId = PacketWriter.readInt(in);
                    ItemLayout screen = (ItemLayout) App.instance.findScreen(targetScreenId);
                    // A kind with no case, such as 2 or 3, reads no fields and leaves item null.
                    int type = in.buffer().readByte();
                    Item item = null;
                    switch (type) {
                        case 0: {
                            String message = ImageEntry.readString(in);
                            int messageIndex = PacketWriter.readInt(in);
                            int fontSize = PacketWriter.readInt(in);
                            item = ItemFactory.addTextField(screen, message, messageIndex, fontSize);
                            break;
                        }
                        case 1: {
                            String message = ImageEntry.readString(in);
                            int messageIndex = PacketWriter.readInt(in);
                            TextLabel label = ItemFactory.addLabel(message, screen, messageIndex);
                            item = label;
                            label.color = PacketWriter.readInt(in);
                            // A label whose text is empty or only spaces is marked not focusable;
                            // any other text makes it focusable.
                            item.focusable = message.trim().equals("") ? false : true;
                            break;
                        }
                        case 5: {
                            TextLabel[] labels;
                            String text = ImageEntry.readString(in);
                            int type2 = PacketWriter.readInt(in);
                            // Only the first label returned receives the tag read below.
                            item = (labels = ItemFactory.addLabels(screen, text, type2))[0];
                            break;
                        }
                        case 6: {
                            int centered = PacketWriter.readInt(in);
                            // If the image cannot be built, the exception is swallowed and item
                            // stays null, so only the tag is consumed afterwards.
                            byte[] imgData = PacketWriter.readBytes(in);
                            try {
                                item = ItemFactory.addImage(screen, imgData, centered);
                            }
                            catch (Exception e) {
                            }
                            break;
                        }
                        case 4: {
                            String text = ImageEntry.readString(in);
                            int id = PacketWriter.readInt(in);
                            int color = PacketWriter.readInt(in);
                            byte[] data = PacketWriter.readBytes(in);
                            // The button is placed at the screen's left margin and current total
                            // height and spans the screen width; its data is wrapped in a
                            // SoftKeyAction.
                            ButtonItem button = ItemFactory.addButton(screen, text, id, new SoftKeyAction(data),
                                    screen.leftMargin, screen.totalHeight, screen.width);
                            item = button;
                            button.color = color;
                            break;
                        }
                        case 7: {
                            String title = ImageEntry.readString(in);
                            int id = PacketWriter.readInt(in);
                            int numItems = PacketWriter.readInt(in);
                            // numItems strings follow the id, then the listener data; a count of
                            // zero gives an empty choice list.
                            String[] itemList = new String[numItems];
                            for (int i = 0; i < numItems; ++i) {
                                itemList[i] = ImageEntry.readString(in);
                            }
                            byte[] data = PacketWriter.readBytes(in);
                            OptionSelector optionSelector = ItemFactory.addChoice(screen, title, itemList, id);
                            item = optionSelector;
                            optionSelector.setListener(new SoftKeyAction(data));
                            break;
                        }
                        case 8: {
                            int id = PacketWriter.readInt(in);
                            // The pixel count is one unsigned byte, so at most 255 ints follow;
                            // for example the byte 0x90 gives 144, not -112.
                            int rgb[] = new int[in.buffer().readByte() & 0xFF];
                            for (int i = 0; i < rgb.length; ++i) {
                                rgb[i] = PacketWriter.readInt(in);
                            }
                            int width = PacketWriter.readInt(in);
                            int height = PacketWriter.readInt(in);
                            boolean focusable = PacketWriter.readBoolean(in);
                            // Width, height and the focus flag come after the pixels. If building
                            // fails, item stays null and the flag is dropped.
                            try {
                                item = ItemFactory.addImage(screen, rgb, width, height, id);
                                item.focusable = focusable;
                                break;
                            }
                            catch (Exception e) {
                                break;
                            }
                        }
                    }
                    if (item == null) {
                        PacketWriter.readInt(in);
                        break;
                    }
                    // This tag is the id that later commands pass to findItemByTag.
                    item.tag = PacketWriter.readInt(in);
                    // Text inputs tagged above 1000 take numbers only
                    if (item.tag > 1000 && item instanceof T9TextInput) {
                        ((T9TextInput) item).numeric = true;
                    }
                    break;
                }
                case 7: {
                    int screenId = PacketWriter.readInt(in);
                    Screen screen = App.instance.findScreen(screenId);
                    int itemId = PacketWriter.readInt(in);
                    // Moves focus to the item with this tag on the given screen.
                    Item item = screen.findItemByTag(itemId);
                    screen.selectItem(item);
                    break;
                }
                case 20: {
                    int cluid = PacketWriter.readInt(in);
                    // The first tag names the item that moves, the second the item whose top it
                    // copies.
                    ItemLayout screen = (ItemLayout) App.instance.findScreen(cluid);
                    Item to = screen.findItemByTag(PacketWriter.readInt(in));
                    to.y = screen.findItemByTag(PacketWriter.readInt(in)).y;
                    // The total height is overwritten, not compared, so it follows the item that
                    // moved last; y 40 with height 20 gives 62.
                    screen.totalHeight = to.y + to.height + 2;
                    break;
                }
                case 19: {
                    int cluid = PacketWriter.readInt(in);
                    ItemLayout screen = (ItemLayout) App.instance.findScreen(cluid);
                    Item to = screen.findItemByTag(PacketWriter.readInt(in));
                    Item from = screen.findItemByTag(PacketWriter.readInt(in));
                    // Places the item 2 pixels below the other one: from.y 30 with height 16 gives
                    // 48, and with to.height 16 the total becomes 66.
                    to.y = from.y + from.height + 2;
                    screen.totalHeight = to.y + to.height + 2;
                    break;
                }
                case 16: {
                    int cluid = PacketWriter.readInt(in);
                    Screen screen = App.instance.findScreen(cluid);
                    Item to = screen.findItemByTag(PacketWriter.readInt(in));
                    // Sets only x, so the screen's total height stays as it was.
                    to.x = PacketWriter.readInt(in);
                    break;
                }
                case 17: {
                    int cluid = PacketWriter.readInt(in);
                    Screen screen = App.instance.findScreen(cluid);
                    Item to = screen.findItemByTag(PacketWriter.readInt(in));
                    Item from = screen.findItemByTag(PacketWriter.readInt(in));
                    // Places the item 10 pixels to the right of the other one: from.x 5 with width
                    // 60 gives 75.
                    to.x = from.x + from.width + 10;
                    break;
                }
                case 18: {
                    int cluid = PacketWriter.readInt(in);
                    ItemLayout screen = (ItemLayout) App.instance.findScreen(cluid);
                    Item to = screen.findItemByTag(PacketWriter.readInt(in));
                    // Sets y to an absolute value, then recomputes the total height from this item
                    // alone.
                    to.y = PacketWriter.readInt(in);
                    screen.totalHeight = to.y + to.height + 2;
                    break;
                }
                case 11: {
                    // The place byte is handed to showMenu unchanged; each entry is a label
                    // followed by the data for its SoftKeyAction.
                    byte place = in.buffer().readByte();
                    Vector items = new Vector<>();
                    int numActions = PacketWriter.readInt(in);

                    for (int i = 0; i < numActions; ++i) {
                        String text = ImageEntry.readString(in);
                        byte[] data = PacketWriter.readBytes(in);
                        items.addElement(new ItemFactory(text, new SoftKeyAction(data)));
                    }
                    ItemStyle popupStyle = new ItemStyle(items);
                    App.instance.showMenu(popupStyle, place);
                    break;
                }

                case 12: {
                    int screenId = PacketWriter.readInt(in);
                    ItemLayout screen = (ItemLayout) App.instance.findScreen(screenId);
                    int numHeaders = PacketWriter.readInt(in);
                    // The count gives the number of strings that follow, and the whole array is
                    // handed to setHeaders at once.
                    String[] headers = new String[numHeaders];
                    for (int i = 0; i < headers.length; ++i) {
                        headers[i] = ImageEntry.readString(in);
                    }
                    screen.setHeaders(headers);
                    break;
                }
                case 13: {
                    int screenId = PacketWriter.readInt(in);
                    ItemLayout screen = (ItemLayout) App.instance.findScreen(screenId);
                    int headerId = PacketWriter.readInt(in);
                    screen.toggleHeader(headerId);
                    break;
                }

                // Send an SMS to a number given directly or taken from a text input
                case 14: {
                    String dest = "";
                    // The first byte is a mode. 0 means the number follows as a string. Any other
                    // value means a screen id, item tag and flag follow, and the number is taken
                    // from that text input; for any other kind of item, dest stays the empty
                    // string.
                    int fromScreenIdFromMessage = in.buffer().readByte();
                    int fromItemIdFromMessage = 0;
                    if (fromScreenIdFromMessage == 0) {
                        dest = ImageEntry.readString(in);
                    } else {
                        fromScreenIdFromMessage = PacketWriter.readInt(in);
                        Screen screen = App.instance.findScreen(fromScreenIdFromMessage);
                        fromItemIdFromMessage = PacketWriter.readInt(in);
                        boolean notify = PacketWriter.readBoolean(in);
                        Item item = screen.findItemByTag(fromItemIdFromMessage);
                        if (item instanceof T9TextInput) {
                            T9TextInput txtInput = (T9TextInput) item;
                            dest = txtInput.getText();
                            // As in the collection commands, an empty number with the flag set
                            // focuses the input and stops the whole packet.
                            if (notify && dest.equals("")) {
                                screen.selectItem(item);
                                return;
                            }
                        }
                    }
                    String message = ImageEntry.readString(in);
                    // The message is read after the destination fields; null success and failure
                    // actions are passed through.
                    ViTalk.sendSms(dest, message, null, null);
                    break;
                }

                case 15: {
                    String link = ImageEntry.readString(in);
                    try {
                        // platformRequest asks the device to handle the link.
                        // ConnectionNotFoundException is ignored, so the packet goes on to the
                        // next command.
                        ViTalk.instance.platformRequest(link);
                    }
                    catch (ConnectionNotFoundException e) {
                    }
                    break;
                }
                case 22: {
                    // The screen is looked up by title, not by id.
                    Screen screen = App.instance.findScreenByTitle(ImageEntry.readString(in));
                    App.instance.removeScreen(screen);
                    break;
                }
                case 21: {
                    String memo = ImageEntry.readString(in);
                    // Replies with an int 0 followed by the text, sent through the same
                    // Alerts.send path as the collection reply.
                    Message out = new Message(0, 0);
                    PacketWriter.writeInt(0, out);
                    PacketWriter.writeString(memo, out);
                    Alerts.send(out.buffer().toByteArray());
                    break;
                }
                case 23: {
                    App.instance.goBack();
                    break;
                }
                case 24: {
                    int screenId = PacketWriter.readInt(in);
                    int itemId = PacketWriter.readInt(in);
                    // Any failure, such as an unknown screen or an item that is not a text input,
                    // is swallowed, and then the command has no effect.
                    String data = ImageEntry.readString(in);
                    try {
                        Screen screen = App.instance.findScreen(screenId);
                        T9TextInput item = (T9TextInput) screen.findItemByTag(itemId);
                        item.setText(data);
                    }
                    catch (Exception e) {
                    }
                    break;
                }
                case 25: {
                    String text = ImageEntry.readString(in);
                    App.instance.console.appendLine(text);
                    break;
                }
                case 27: {
                    String message = ImageEntry.readString(in);
                    // Stores the notice text, then shows the fixed notice-updated message rather
                    // than the text itself.
                    Alerts.setNotice(message);
                    App.getInstance().showMessage(Strings.noticeUpdated());
                    break;
                }
                case 28: {
                    String message = ImageEntry.readString(in);
                    App.instance.showMessage(message);
                    // Shows the message, then clears progressCancelable.
                    App.instance.progressCancelable = false;
                    break;
                }
                case 26: {
                    String title = ImageEntry.readString(in);
                    // The chat returned by getChat is then shown through its own title.
                    Screen screen = App.getInstance().getChat(title);
                    App.getInstance().showScreenByTitle(screen.title);
                    break;
                }
                case 29: {
                    String text = ImageEntry.readString(in);
                    String leftBarTitle = ImageEntry.readString(in);
                    // Three buttons follow the text, each given as a title and then data, in left,
                    // center, right order; all three wrap their data in LeftBarAction.
                    byte[] leftBarData = PacketWriter.readBytes(in);
                    String centerBarTitle = ImageEntry.readString(in);
                    byte[] centerBarData = PacketWriter.readBytes(in);
                    String rightBarTitle = ImageEntry.readString(in);
                    byte[] rightBarData = PacketWriter.readBytes(in);
                    ItemFactory leftBarButton = new ItemFactory(leftBarTitle,
                            new LeftBarAction(leftBarData));
                    ItemFactory centerBarButton = new ItemFactory(centerBarTitle,
                            new LeftBarAction(centerBarData));
                    ItemFactory rightBarButton = new ItemFactory(rightBarTitle,
                            new LeftBarAction(rightBarData));
                    App.instance.showDialog(text, leftBarButton, centerBarButton, rightBarButton);
                    break;
                }
                case 40: {
                	// The content is read with PacketWriter.readString directly, so it skips the
                	// string-table conversion; the next byte is the style passed to appendStyled.
                	String content = PacketWriter.readString(in);
                	byte cl = in.buffer().readByte();
					App.instance.console.appendStyled(content,cl);
                	break;
                }
                case 34: {
                    String roomID = PacketWriter.readString(in);
                    // The room id is read raw. The new game screen gets myMark 1, is added, and
                    // then afterOpen runs.
                    CaroGameScreen newScreen = new CaroGameScreen(roomID);
                    newScreen.roomId = roomID;
                    newScreen.myMark = 1;
                    App.instance.addScreen(newScreen);
                    App.instance.afterOpen();
                    break;
                }
                case 35: {
                    // Uses the same action format as opcode 3, but the reply is a new Message
                    // carrying the received command and service codes, has no source screen id,
                    // and goes out through PacketSender.send.
                    int command = PacketWriter.readInt(in);
                    int service = PacketWriter.readInt(in);
                    Message out = new Message(command, service);
                    int mCount = PacketWriter.readInt(in);
                    for (int i = 0; i < mCount; ++i) {
                        byte type = in.buffer().readByte();
                        byte subType = in.buffer().readByte();
                        if (type == 0) {
                            if (subType == 0) {
                                int value = PacketWriter.readInt(in);
                                PacketWriter.writeInt(value, out);
                                continue;
                            }
                            if (subType != 1) continue;
                            int targetScreenID = PacketWriter.readInt(in);
                            Screen screen = App.instance.findScreen(targetScreenID);
                            int targetItemID = PacketWriter.readInt(in);
                            Item item = screen.findItemByTag(targetItemID);
                            boolean forwardActionEvent = PacketWriter.readBoolean(in);
                            if (item instanceof T9TextInput) {
                                T9TextInput txtInput = (T9TextInput) item;
                                String text = txtInput.getText();
                                if (forwardActionEvent && text.equals("")) {
                                    screen.selectItem(item);
                                    return;
                                }
                                int intValue = 0;
                                try {
                                    intValue = Integer.parseInt(text);
                                }
                                catch (Exception e) {
                                    screen.selectItem(item);
                                    return;
                                }
                                PacketWriter.writeInt(intValue, out);
                                continue;
                            }
                            if (!(item instanceof OptionSelector)) continue;
                            OptionSelector optionSelector = (OptionSelector) item;
                            int selectedIndex = optionSelector.getSelectedIndex();
                            PacketWriter.writeInt(selectedIndex, out);
                            continue;
                        }
                        if (type == 1) {
                            if (subType == 0) {
                                String selectedItem = ImageEntry.readString(in);
                                PacketWriter.writeString(selectedItem, out);
                                continue;
                            }
                            if (subType != 1) continue;
                            int targetScreenID = PacketWriter.readInt(in);
                            Screen screen = App.instance.findScreen(targetScreenID);
                            int targetItemID = PacketWriter.readInt(in);
                            boolean forwardActionEvent = PacketWriter.readBoolean(in);
                            Item item = screen.findItemByTag(targetItemID);
                            if (item instanceof T9TextInput) {
                                T9TextInput txtInput = (T9TextInput) item;
                                String text = txtInput.getText();
                                if (forwardActionEvent && text.equals("")) {
                                    screen.selectItem(item);
                                    return;
                                }
                                PacketWriter.writeString(text, out);
                                continue;
                            }
                            if (!(item instanceof OptionSelector)) continue;
                            OptionSelector optionSelector = (OptionSelector) item;
                            String selectedItem = optionSelector.getSelectedItem();
                            PacketWriter.writeString(selectedItem, out);
                            continue;
                        }
                        if (type != 2 || subType != 0) continue;
                        boolean value = PacketWriter.readBoolean(in);
                        PacketWriter.writeBoolean(value, out);
                    }
                    PacketSender.send(out);
                    break;
                }
                case 38: {
                    InfoScreen screen = new InfoScreen();
                    // Builds a new info screen from one raw string with label type -1, then adds
                    // and shows it.
                    ItemFactory.addLabels(screen, PacketWriter.readString(in), -1);
                    App.getInstance().addScreen(screen);
                    App.getInstance().showScreen(screen);
                    break;
                }
                case 39: {
                    // Runs a nested packet through the same interpreter; afterwards this loop
                    // continues with the bytes that follow. A return inside the nested packet ends
                    // only that nested call.
                    byte[] data = PacketWriter.readBytes(in);
                    ImageEntry.applyPacket(data);
                    break;
                }
                // Bytes left after an opcode without a case are never read.
                default:
                    return;
            }
        }
    }

    // Reads the action data followed by its label
    private static ItemFactory readChoice(Message in) {
        // In the packet the action data comes before the label.
        byte[] userData = PacketWriter.readBytes(in);
        String content = ImageEntry.readString(in);
        ItemFactory option = new ItemFactory(content, new SoftKeyAction(userData));
        return option;
    }

    // Converts the text through the string table unless language 2 is selected
    public static String readString(Message in) {
        // The language is checked on every call, so a change takes effect for the next string
        // read.
        String text = PacketWriter.readString(in);
        if (Strings.language == 2) {
            return text;
        }
        return StringTable.convert(text);
    }
}
