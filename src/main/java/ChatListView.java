/*
 * Shows a contact list as a scrollable list of selectable rows, and for the selected contact can
 * draw an avatar card and a ranking panel. rebuildRows flattens contactList.groups into one Vector
 * of Listing rows: a header row for each group, followed by that group's contacts unless the group
 * is collapsed. It applies the online-only and text filters, then derives the selection, scroll
 * position and right-hand command, and finally calls loadDetails to cache the strings and heights
 * that paint needs. Key presses, taps and drags change selectedIndex or scrollTarget, and update()
 * eases scrollOffset toward scrollTarget on each tick. The model mutators first change
 * contactList, then either patch matching rows in place or, when onlineOnly is set, rebuild every
 * row. The scratch fields are reused as temporaries across the steps of paint.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class ChatListView
  extends Item
{
  /**
   * Loaded from /status0.png to /status6.png in the static block, and a failed load leaves a null
   * entry. paint picks an index from 0 to 6 for each contact row, and the constructor takes the
   * row height from entry 0.
   */
  public static Image[] statusIcons = new Image[7];
  /**
   * Indexed directly by a group header row's status in paint, so group states must stay 0 or 1.
   */
  private static Image[] groupStatusIcons = new Image[2];
  /**
   * Checkbox icons drawn in typing mode: index 1 when the row is checked, 0 when it is not.
   */
  private static Image[] chIcons = new Image[2];
  /**
   * When set, activating a contact runs the chat action at once, loadDetails does nothing, and
   * paint stops before the card and panel.
   */
  public boolean readOnly;
  /**
   * Hides contacts with status 0 or 2 unless a filter is active, and makes the mutators rebuild
   * all rows instead of patching them.
   */
  public boolean onlineOnly;
  /**
   * While set, handleKey swallows every key and paint shows only the wait text and spinner.
   */
  public boolean isPaused;
  /**
   * Read only while filterActive is true. setFilter leaves the old text in place when it clears
   * the filter.
   */
  private String filterText;
  private boolean filterActive;
  /**
   * Pixel offset that update() eases scrollOffset toward. It is clamped to the range 0 to
   * maxScroll by the drag handlers.
   */
  private int scrollTarget;
  private int scrollVelocity;
  /**
   * Sub-pixel remainder of the easing, kept in its low 4 bits, so 16 units make one pixel.
   */
  private int scrollFraction;
  /**
   * Vertical pixel offset that paint subtracts before drawing rows.
   */
  private int scrollOffset;
  /**
   * Largest allowed scroll offset, computed in rebuildRows from the row count and the item height.
   */
  private int maxScroll;
  /**
   * Counts repeat events of a held up or down key. handleKey resets it to 0.
   */
  private int keyRepeatCount;
  /**
   * Right-hand command while a contact row is selected and typing is off. emptyMenu replaces it on
   * group headers, and typingMenu replaces it in typing mode.
   */
  public ItemFactory normalMenu = new ItemFactory(Strings.contactCommandLabel(), null);
  private ItemFactory emptyMenu = new ItemFactory("", null);
  public ItemFactory typingMenu = new ItemFactory(Strings.typingCommandLabel(), null);
  /**
   * Selection mode in which activating a contact toggles its checked flag. loadDetails and the
   * detail drawing are skipped while it is set.
   */
  private boolean typing = false;
  public ResourceMap contactList = new ResourceMap();
  /**
   * Flat view built from contactList. Group headers have type 1 and contacts have type 0.
   */
  public Vector rows = new Vector();
  /**
   * Drawn centred, one line per entry, whenever there are no visible rows.
   */
  public String[] hintLines = { Strings.waitMessage() };
  public boolean isAdmin;
  private static Image vipIcon;
  public static Image levelIcon;
  public static Image rankIcon;
  // x offset and width of each icon inside rank.png
  public static int[][] iconRegions = { { 0, 13 }, { 13, 11 }, { 24, 11 }, { 35, 11 }, { 46, 11 }, { 57, 13 }, { 70, 8 } };
  /**
   * At least the font height plus 3 and never shorter than status icon 0. Row n starts at n *
   * rowHeight, except that rows after a selected contact with a note are pushed down one extra
   * row.
   */
  private int rowHeight;
  private final int lineHeight;
  private int firstVisibleRow;
  /**
   * 0 means nothing to draw, and paint then shows hintLines.
   */
  private int visibleRowCount;
  /**
   * -1 means no selection. rebuildRows clamps it into 0 to rows.size() - 1 whenever at least one
   * group exists.
   */
  private int selectedIndex = -1;
  private int vipIconX;
  /**
   * Width of the level band at the top of the card, sized in loadDetails to fit the level text.
   */
  private int nameBandWidth;
  /**
   * Height of the panel's upper part (name, optional title, badges, score and coins), above any
   * wrapped message lines.
   */
  private int detailHeight;
  private boolean hasDetail;
  private boolean noBadges;
  private boolean hasNote;
  private String rankText = "";
  private String levelText = "";
  private String scoreText = "";
  private String coinText = "";
  /**
   * Created together with rowMenu the first time it is built.
   */
  private ItemFactory profileMenuItem;
  private ItemFactory friendMenuItem;
  /**
   * Row captured by the last activateSelectedRow call, handed to the menu actions through
   * getSelectedRowOf.
   */
  private Listing selectedRow;
  /**
   * Built once and then reused, so isAdmin is read only on the first build.
   */
  private ItemStyle rowMenu;
  private int cardX;
  private int cardY;
  private int cardWidth;
  private int cardHeight;
  private int cardIconCenterX;
  private int cardIconCenterY;
  /**
   * Temporary values shared by the steps of paint. Their meaning changes from block to block.
   */
  private int scratch;
  private int scratch2;
  private int textOffset;
  private int detailBoxHeight;
  private int panelWidth;
  private int panelX;
  private int panelY;
  private int tickCount;
  private String detailText = "";
  private String[] detailLines;
  private int detailColor;
  private boolean isDragging;
  private int pointerX;
  private int pointerY;
  
  public final void setTyping(boolean newTyping)
  {
    this.typing = newTyping;
  }
  
  public final ResourceMap getContactList()
  {
    return this.contactList;
  }
  
  public final void setContactList(ResourceMap list)
  {
    this.contactList = list;
    this.selectedIndex = -1;
    rebuildRows();
  }
  
  /**
   * Computes the row and line heights, then lays out the card and panel from the width. For
   * example, a width of 176 gives cardX 125, icon centre x 150 and y 61, panelWidth 88 and panelX
   * 176 - 88 - 3 - 50 = 35.
   */
  public ChatListView(int x, int y, int width, int height, boolean isReadOnly)
  {
    super(1, 1, width, height, true);
    this.draggable = true;
    this.readOnly = isReadOnly;
    this.rowHeight = SmileyText.fontHeight + 3;
    this.lineHeight = SmileyText.fontHeight + 2;
    // Rows must fit the status icon, so a small font still leaves room for the icon.
    if (this.rowHeight < statusIcons[0].getHeight()) {
      this.rowHeight = statusIcons[0].getHeight();
    }
    this.cardX = (width - 51);
    this.cardY = 1;
    this.cardWidth = 50;
    this.cardHeight = 120;
    this.cardIconCenterX = (this.cardX + (this.cardWidth >> 1));
    this.cardIconCenterY = (this.cardY + (this.cardHeight >> 1));
    this.panelWidth = (width / 2);
    this.panelX = (width - this.panelWidth - 3 - this.cardWidth);
    this.panelY = 1;
    // Shared images load only while vipIcon is null. A failure leaves it null, so the next
    // construction tries again.
    if (vipIcon == null) {
      try
      {
        vipIcon = Image.createImage("/vip.png");
        levelIcon = Image.createImage("/lv.png");
        rankIcon = Image.createImage("/rank.png");
        return;
      }
      catch (Exception e) {}
    }
  }
  
  /**
   * Selected by a filter when it is active, otherwise kept from the previous selection and
   * clamped.
   */
  public final void rebuildRows()
  {
    this.rows = new Vector();
    // With no groups, the zero counters make paint show the hint lines and handleKey ignore input.
    if ((this.contactList == null) || (this.contactList.groups == null) || (this.contactList.groups.size() == 0))
    {
      this.firstVisibleRow = 0;
      this.visibleRowCount = 0;
      this.selectedIndex = -1;
      this.maxScroll = 0;
      return;
    }
    Vector groups = this.contactList.groups;
    // Set once the first contact matching the filter is found, so that the filter moves the
    // selection to that contact.
    boolean found = false;
    for (int i = 0; i < groups.size(); i++)
    {
      PacketWriter group = (PacketWriter)groups.elementAt(i);
      // type 1 marks a group header row, type 0 a contact row
      Listing groupRow;
      (groupRow = new Listing()).type = 1;
      groupRow.status = group.getState();
      groupRow.name = group.getName();
      this.rows.addElement(groupRow);
      // A group with status 1 is collapsed and adds only its header row. Any other status also
      // lists its contacts.
      if (groupRow.status != 1)
      {
        Vector contacts = group.contacts;
        for (int k = 0; k < contacts.size(); k++)
        {
          ColumnDef contact = (ColumnDef)contacts.elementAt(k);
          Listing contactRow;
          (contactRow = new Listing()).avatar = contact.avatar;
          contactRow.name = contact.getName();
          contactRow.status = contact.getStatus();
          contactRow.note = contact.getNote();
          contactRow.color = contact.color;
          contactRow.target = contact.target;
          // An active filter takes priority, so a search still finds contacts that are offline or
          // have status 2.
          if ((this.onlineOnly) && (!this.filterActive) && ((contactRow.status == 0) || (contactRow.status == 2))) {
            continue;
          }
          if (this.filterActive)
          {
            // Case-sensitive substring match on either the name or the note.
            if ((contactRow.name.indexOf(this.filterText) == -1) && (contactRow.note.indexOf(this.filterText) == -1)) {
              continue;
            }
            if (!found)
            {
              this.selectedIndex = this.rows.size();
              found = true;
            }
          }
          contactRow.checked = contact.checked;
          contactRow.message = contact.getMessage();
          // Messages pass through StringTable.convert except when Strings.language is 2.
          if ((contactRow.message != null) && (Strings.language != 2)) {
            contactRow.message = StringTable.convert(contactRow.message);
          }
          // Keeps the model contact so that details, ranking and checked toggles can reach it.
          contactRow.contact = contact;
          this.rows.addElement(contactRow);
        }
      }
    }
    // Every group adds a header row, so rows is never empty here and the clamp always yields a
    // valid index.
    if (this.selectedIndex < 0) {
      this.selectedIndex = 0;
    }
    if (this.selectedIndex >= this.rows.size()) {
      this.selectedIndex = (this.rows.size() - 1);
    }
    // Example: height 100 and rowHeight 15 give 100 / 15 + 1 = 7 rows, one more than fits fully,
    // to cover a partly shown row.
    this.visibleRowCount = (this.height / this.rowHeight + 1);
    // One extra row plus 3 pixels past the end lets the last row scroll clear. With 10 rows of 15
    // pixels and height 100: 150 - 100 + 3 + 15 = 68.
    this.maxScroll = (this.rows.size() * this.rowHeight - this.height + 3 + this.rowHeight);
    // Centres the selection: index 6 gives 6 * 15 - 50 = 40.
    this.scrollTarget = (this.selectedIndex * this.rowHeight - (this.height >> 1));
    // Starts drawing half a page above the selection. Near the end it anchors the last page
    // instead, and it never goes below 0.
    this.firstVisibleRow = (this.selectedIndex - (this.visibleRowCount >> 1));
    if (this.rows.size() - this.selectedIndex < this.visibleRowCount >> 1) {
      this.firstVisibleRow = (this.rows.size() - this.visibleRowCount);
    }
    if (this.firstVisibleRow < 0) {
      this.firstVisibleRow = 0;
    }
    // Group headers get an empty command, because only contacts have actions.
    if (((Listing)this.rows.elementAt(this.selectedIndex)).type == 1) {
      this.rightCommand = this.emptyMenu;
    } else if (this.typing) {
      this.rightCommand = this.typingMenu;
    } else {
      this.rightCommand = this.normalMenu;
    }
    loadDetails();
  }
  
  /**
   * Handles held keys: only codes 12 and 13 repeat, and only every fourth repeat event moves the
   * selection.
   */
  public final void onKeyPressed(int key)
  {
    if ((key == 13) || (key == 12))
    {
      this.keyRepeatCount += 1;
      if (this.keyRepeatCount % 4 == 0) {
        handleKey(key);
      }
    }
  }
  
  /**
   * Code 12 moves up and 13 moves down, wrapping at either end, and 16 activates the row. After a
   * move it updates the right command, re-centres the scroll target and refreshes the details. It
   * always returns true, consuming the key.
   */
  public final boolean handleKey(int key)
  {
    this.keyRepeatCount = 0;
    if (this.isPaused) {
      return true;
    }
    if ((this.rows == null) || (this.rows.size() == 0)) {
      return true;
    }
    if (key == 12)
    {
      this.selectedIndex -= 1;
      if (this.selectedIndex < 0) {
        // Moving up from the first row wraps to the last.
        this.selectedIndex = (this.rows.size() - 1);
      }
      if (((Listing)this.rows.elementAt(this.selectedIndex)).type == 1) {
        this.rightCommand = this.emptyMenu;
      } else if (this.typing) {
        this.rightCommand = this.typingMenu;
      } else {
        this.rightCommand = this.normalMenu;
      }
      this.scrollTarget = (this.selectedIndex * this.rowHeight - (this.height >> 1));
      this.firstVisibleRow = (this.selectedIndex - (this.visibleRowCount >> 1));
      if (this.rows.size() - this.selectedIndex < this.visibleRowCount >> 1) {
        this.firstVisibleRow = (this.rows.size() - this.visibleRowCount);
      }
      if (this.firstVisibleRow < 0) {
        this.firstVisibleRow = 0;
      }
      loadDetails();
      App.redraw();
    }
    if (key == 13)
    {
      this.selectedIndex += 1;
      if (this.selectedIndex >= this.rows.size()) {
        // Moving down from the last row wraps to the first.
        this.selectedIndex = 0;
      }
      if (((Listing)this.rows.elementAt(this.selectedIndex)).type == 1) {
        this.rightCommand = this.emptyMenu;
      } else if (this.typing) {
        this.rightCommand = this.typingMenu;
      } else {
        this.rightCommand = this.normalMenu;
      }
      this.scrollTarget = (this.selectedIndex * this.rowHeight - (this.height >> 1));
      this.firstVisibleRow = (this.selectedIndex - (this.visibleRowCount >> 1));
      if (this.rows.size() - this.selectedIndex < this.visibleRowCount >> 1) {
        this.firstVisibleRow = (this.rows.size() - this.visibleRowCount);
      }
      if (this.firstVisibleRow < 0) {
        this.firstVisibleRow = 0;
      }
      loadDetails();
      App.redraw();
    }
    if (key == 16)
    {
      activateSelectedRow();
      App.redraw();
    }
    return true;
  }
  
  /**
   * Caches the strings, sizes and flags that paint uses for the selected contact, so paint does no
   * wrapping or measuring. It sets hasDetail false when ranking display is off, there is no
   * selection or the row has no contact. It also stops early in read-only or typing mode, where
   * paint skips the panel anyway.
   */
  public final void loadDetails()
  {
    if (this.readOnly) {
      return;
    }
    if (this.typing) {
      return;
    }
    if (!ContactListScreen.onRank)
    {
      this.hasDetail = false;
      return;
    }
    Listing row;
    if ((row = getSelectedRow()) == null)
    {
      this.hasDetail = false;
      return;
    }
    ColumnDef contact;
    if ((contact = row.contact) == null)
    {
      this.hasDetail = false;
      return;
    }
    this.hasDetail = contact.hasRanking();
    if (!this.hasDetail) {
      return;
    }
    this.rankText = Integer.toString(contact.vip);
    this.levelText = Integer.toString(contact.level);
    this.scoreText = Integer.toString(contact.score);
    this.coinText = Integer.toString(contact.coins);
    // 13 pixels for the band's leading part, the level text width, and the rank icon width with a
    // pixel of padding. For example, a level text 12 pixels wide gives 13 + 12 + 1 + 13 + 1 = 40.
    this.nameBandWidth = (13 + SmileyText.measureText(this.levelText, 1) + 1 + iconRegions[5][1] + 1);
    // Narrow screens get a reduced panel with just the name and the wrapped message. An empty
    // detailText there hides the panel.
    if (App.screenWidth < 160)
    {
      String message;
      if (((message = getSelectedRow().message) == null) || (message.trim().equals(""))) {
        this.detailText = "";
      }
      else
      {
        this.detailText = SmileyText.truncate(getSelectedRow().name, this.panelWidth - 14);
        this.detailColor = getSelectedRow().color;
        this.detailLines = SmileyText.wrapText(getSelectedRow().message, this.panelWidth - 14);
        // Room for the name line, every message line and 4 pixels of padding. For example, 3 lines
        // at lineHeight 14 give 14 * 3 + 14 + 4 = 60, capped at the item height.
        this.detailBoxHeight = (this.lineHeight * this.detailLines.length + this.lineHeight + 4);
        if (this.detailBoxHeight > this.height) {
          this.detailBoxHeight = this.height;
        }
      }
      return;
    }
    String message = row.message;
    // Without any badges or trend arrow the badge line is omitted and the panel is shorter.
    if (contact.firstBadges + contact.secondBadges + contact.thirdBadges + contact.trend <= 0) {
      this.noBadges = true;
    } else {
      this.noBadges = false;
    }
    if ((contact.title != null) && (contact.title.length() > 0)) {
      this.hasNote = true;
    } else {
      this.hasNote = false;
    }
    // A lineHeight under 13 would not fit the 13-pixel icons, so fixed heights are used.
    // Otherwise, at lineHeight 14, it is 33 without badges and 13 + 28 + 7 = 48 with them.
    if (13 > this.lineHeight)
    {
      if (this.noBadges) {
        this.detailHeight = 31;
      } else {
        this.detailHeight = 46;
      }
    }
    else if (this.noBadges)
    {
      this.detailHeight = ((this.lineHeight << 1) + 2 + 3);
    }
    else
    {
      this.detailHeight = (13 + (this.lineHeight << 1) + 4 + 3);
    }
    // A title line is drawn only when vip is not negative, so its height is added only then.
    if ((contact.vip >= 0) && (this.hasNote)) {
      this.detailHeight += (13 > this.lineHeight ? 13 : this.lineHeight);
    }
    this.detailText = SmileyText.truncate(row.name, this.panelWidth - 15);
    this.detailColor = row.color;
    if ((message != null) && (!message.trim().equals("")))
    {
      this.detailLines = SmileyText.wrapText(row.message, this.panelWidth - 14);
      // Example: 2 lines at lineHeight 14 with detailHeight 48 give 6 + 28 + 48 + 1 = 83.
      this.detailBoxHeight = (6 + this.lineHeight * this.detailLines.length + this.detailHeight + 1);
    }
    else
    {
      this.detailLines = null;
      this.detailBoxHeight = (this.detailHeight + (this.noBadges ? 0 : 4));
    }
    if (this.detailBoxHeight > this.height) {
      this.detailBoxHeight = this.height;
    }
    // Right-aligns the VIP icon and rank text inside the panel, allowing 20 pixels for the icon
    // and its gap.
    this.vipIconX = (this.panelX + this.panelWidth - 5 - (SmileyText.measureText(this.rankText, 0) + 20));
  }
  
  /**
   * For a group header, toggles it between collapsed (1) and expanded (0) and rebuilds the rows.
   * For a contact, some statuses trigger a one-off action, typing mode toggles the checked flag,
   * read-only mode opens chat directly, and otherwise the contact menu is shown.
   */
  private void activateSelectedRow()
  {
    if (this.selectedIndex == -1) {
      return;
    }
    this.selectedRow = ((Listing)this.rows.elementAt(this.selectedIndex));
    if (this.selectedRow.type == 0)
    {
      if (this.selectedRow.status == 8)
      {
        // Status 8 rows carry a link in their name: http links go to the platform, and vtp links
        // are sent through Alerts. Other names fall through to the normal contact handling.
        if (this.selectedRow.name.startsWith("http://")) {
          try
          {
            ((MIDlet)ViTalk.instance).platformRequest(this.selectedRow.name);
            return;
          }
          catch (ConnectionNotFoundException e)
          {
            return;
          }
        }
        if (this.selectedRow.name.startsWith("vtp://"))
        {
          Message message = new Message(0, 0);
          PacketWriter.writeInt(0, message);
          PacketWriter.writeString(this.selectedRow.name, message);
          Alerts.send(message.buffer().toByteArray());
          return;
        }
      }
      else
      {
        if (this.selectedRow.status == 5)
        {
          Alerts.show(this.selectedRow.target, 4);
          App.getInstance().showWait(Strings.waitMessage());
          return;
        }
        if (this.selectedRow.status == 4)
        {
          if (this.selectedRow.name.equals(Strings.specialContactName()))
          {
            Alerts.requestSpecialNotices(Strings.specialContactNotice());
            // Pauses this screen's contact list, so it shows the wait spinner and ignores keys.
            App.getInstance().mainScreen.contactList.isPaused = true;
          }
          return;
        }
        if (this.selectedRow.status == 6)
        {
          Message message = new Message(1106, 25);
          PacketSender.send(message);
          return;
        }
        if (this.selectedRow.status == 7)
        {
          App.getInstance().showMessage("Xin chon o danh sach ket ban hoac danh sach ban be");
          return;
        }
      }
      if (this.typing)
      {
        Listing row = (Listing)this.rows.elementAt(this.selectedIndex);
        // Flips both the row and the model contact, so the mark survives a later rebuildRows.
        row.checked = (!row.checked);
        row.contact.checked = (!row.contact.checked);
        return;
      }
      ItemFactory chatItem = new ItemFactory("Chat", new ChatAction(this));
      if (this.readOnly)
      {
        chatItem.action.perform();
        return;
      }
      if (this.rowMenu == null)
      {
        Vector items = new Vector();
        ItemFactory infoItem = new ItemFactory(Strings.infoLabel(), new AddContactAction2(this));
        ItemFactory albumItem = new ItemFactory("Photo album", new MuteContactAction(this));
        ItemFactory optionItem = this.isAdmin ? new ItemFactory(Strings.adminOptionLabel(), new RemoveContactAction(this)) : new ItemFactory(Strings.memberOptionLabel(), new DeleteContactAction(this));
        ItemFactory manageItem = new ItemFactory(Strings.manageLabel(), new LogoutAction2(this));
        Vector fileItems = new Vector();
        this.profileMenuItem = new ItemFactory(Strings.capturePhotoLabel(), new ResumeItemAction(this));
        fileItems.addElement(this.profileMenuItem);
        this.friendMenuItem = new ItemFactory(Strings.sendFileLabel(), new PauseItemAction(this));
        fileItems.addElement(this.friendMenuItem);
        ItemFactory fileItem;
        (fileItem = new ItemFactory(String.valueOf(Strings.fileMenuPrefix()) + " file", null)).style = new ItemStyle(fileItems);
        items.addElement(chatItem);
        items.addElement(infoItem);
        items.addElement(albumItem);
        items.addElement(optionItem);
        items.addElement(manageItem);
        items.addElement(fileItem);
        this.rowMenu = new ItemStyle(items);
      }
      App.getInstance().showMenu(this.rowMenu, 2);
      return;
    }
    // Any status other than 0 is treated as collapsed and reopened to 0.
    if (this.selectedRow.status == 0) {
      this.contactList.setGroupState(this.selectedRow.name, 1);
    } else {
      this.contactList.setGroupState(this.selectedRow.name, 0);
    }
    rebuildRows();
  }
  
  /**
   * Draws the rows translated by (2, 2) and by -scrollOffset. After restoring only the scroll
   * offset, it draws the avatar card, the level band and the detail panel for the selected
   * contact. The card and panel are drawn only when ranking display is on and the view is neither
   * read-only nor typing.
   */
  public final void paint(Graphics g)
  {
    this.scratch = (this.width >> 1);
    g.setClip(this.x, this.y, this.width + 1, this.height);
    if (this.isPaused)
    {
      g.setColor(5592541);
      SmileyText.drawAligned(g, Strings.waitMessage(), this.scratch, 20, 1);
      // Spinner frames are 16 pixels wide side by side, and frameCount % 8 picks one of 8.
      g.drawRegion(App.spinner, 16 * (App.getInstance().frameCount % 8), 0, 16, 16, 0, this.scratch, SmileyText.fontHeight + 35, 3);
      return;
    }
    if (this.visibleRowCount == 0)
    {
      g.setColor(5592541);
      int i = this.hintLines.length;
      while (--i >= 0) {
        SmileyText.drawAligned(g, this.hintLines[i], this.scratch, 20 + i * SmileyText.fontHeight, 1);
      }
      return;
    }
    g.translate(2, 2);
    g.translate(0, -this.scrollOffset);
    int rowY = this.firstVisibleRow * this.rowHeight;
    Listing selected = null;
    // Draws up to visibleRowCount + 1 rows, bounded by the row count.
    this.scratch = (this.firstVisibleRow + this.visibleRowCount);
    this.scratch2 = this.rows.size();
    this.textOffset = (3 + this.rowHeight);
    int rowWidth = this.width - 3;
    for (int i = this.firstVisibleRow; (i <= this.scratch) && (i < this.scratch2); i++)
    {
      Listing row = (Listing)this.rows.elementAt(i);
      int rowSpan = this.rowHeight;
      if (i == this.selectedIndex)
      {
        selected = row;
        // A selected contact with a note takes twice the height, with the name on the second line
        // under the note. Later rows shift down to match.
        if ((row.type == 0) && (!row.note.equals(""))) {
          rowSpan <<= 1;
        }
        g.setColor(Theme.getSoftHighlight());
        g.fillRect(1, rowY, rowWidth, rowSpan);
        g.setColor(Theme.getAccentFill());
        g.drawRect(0, rowY, rowWidth + 1, rowSpan);
        if (rowSpan > this.rowHeight)
        {
          g.setColor(8947848);
          SmileyText.drawAligned(g, row.name, 22, rowY + this.textOffset, 0);
        }
      }
      g.setColor(0);
      int textX;
      if (row.type == 1)
      {
        textX = 18;
        g.drawImage(groupStatusIcons[row.status], 9, rowY + (this.rowHeight >> 1) + 1, 3);
      }
      else
      {
        textX = 22;
        int icon;
        // Only statuses 1 and 2 keep their own icon, and other statuses start at icon 0. An online
        // contact with an avatar switches to icon 5 or 6, depending on the low 16 bits of
        // avatar[1].
        if (((icon = row.status == 1 || row.status == 2 ? row.status : 0) == 1) && (row.avatar != null) && (row.avatar.length > 0)) {
          if ((short)row.avatar[1] == 198) {
            icon = 5;
          } else {
            icon = 6;
          }
        }
        if (row.status == 3) {
          icon = 3;
        } else if ((row.status == 4) || (row.status == 7) || (row.status == 6) || (row.status == 8)) {
          icon = 4;
        } else if (row.status == 5) {
          icon = 3;
        }
        g.drawImage(statusIcons[icon], 9, rowY + (this.rowHeight >> 1) + 1, 3);
      }
      String text = row.name;
      if (row.type == 1)
      {
        g.setColor(Theme.getTextColor());
        SmileyText.drawAligned(g, SmileyText.truncate(text, this.width - 26), textX, rowY + 3, 0);
      }
      else
      {
        // The note replaces the name, and any message is appended after " - ".
        if (!row.note.equals("")) {
          text = row.note;
        }
        if ((row.message != null) && (!row.message.equals(""))) {
          text = String.valueOf(text) + " - " + row.message;
        }
        // Only online rows use the contact's own colour.
        g.setColor(row.status == 1 ? row.color : 5131854);
        SmileyText.drawAligned(g, SmileyText.truncate(text, this.width - 26), textX, rowY + 3, 0);
        if ((this.typing) && (row.status != 3)) {
          g.drawImage(chIcons[(row.checked ? 1 : 0)], this.width - 12, rowY + (this.rowHeight >> 1), 3);
        }
      }
      rowY += rowSpan;
    }
    // Undoes only the scroll offset, so the card and panel keep the (2, 2) shift but do not
    // scroll.
    g.translate(0, this.scrollOffset);
    if ((!ContactListScreen.onRank) || (this.readOnly) || (this.typing)) {
      return;
    }
    // The avatar card needs a screen taller than 150 pixels. avatar[0] holds the card's fill
    // colour, and drawing starts at avatar[1].
    if ((App.screenHeight > 150) && (selected != null) && (selected.avatar != null) && (selected.avatar.length > 0))
    {
      int[] avatar = selected.avatar;
      int background;
      if (((background = avatar[0]) != -1) && (background != 11262191))
      {
        g.setColor(Theme.getEdgeColor());
        Button.drawShadowBox(g, this.cardX, this.cardY, this.cardWidth, this.cardHeight);
        g.setColor(16777215);
        g.fillRect(this.cardX, this.cardY, this.cardWidth, this.cardHeight);
        g.setColor(background);
        g.fillRect(this.cardX + 1, this.cardY + 1, this.cardWidth - 2, this.cardHeight - 2);
      }
      this.scratch = avatar.length;
      // each entry packs an x offset (top byte), a y offset (next byte) and an image id (low short)
      for (int i = 2; i < this.scratch; i++)
      {
        // Arithmetic shifts sign-extend both bytes, so offsets can be negative. For example,
        // 0x05FE0012 gives dx 5, dy -2 and image 18.
        int dx = avatar[i] >> 24;
        int dy = avatar[i] << 8 >> 24;
        Image image;
        if ((image = ImageCache.getImage((short)avatar[i])) != null) {
          g.drawImage(image, this.cardIconCenterX + dx, this.cardIconCenterY + dy, 0);
        }
      }
    }
    ColumnDef contact;
    if (((contact = getSelectedRow().contact) != null) && (this.hasDetail))
    {
      this.scratch = (this.cardY + 4);
      // Level band across the top of the card: rank icon 5, then the level icon and the level
      // text.
      SmileyText.drawBevelBar(g, this.cardX + 9, this.cardY + 3, this.nameBandWidth - 3, 9, 16553622, 16212321, 14954801);
      g.drawRegion(rankIcon, iconRegions[5][0], 0, iconRegions[5][1], 13, 0, this.cardX + 3, this.cardY + 2, 0);
      g.drawImage(levelIcon, this.cardX + iconRegions[5][1] + 4, this.scratch, 0);
      if (this.levelText != null) {
        SmileyText.drawSmileyText(this.levelText, this.cardX + iconRegions[5][1] + 18, this.scratch, 0, g, 1);
      }
    }
    if (App.screenWidth < 160)
    {
      // The narrow-screen panel depends only on detailText, which loadDetails sets empty when
      // there is no message.
      if (!this.detailText.equals(""))
      {
        int top = this.panelY + 2;
        g.setColor(Theme.getSecondaryColor());
        g.fillRect(this.panelX, this.panelY, this.panelWidth, this.detailBoxHeight);
        g.setColor(Theme.getEdgeColor());
        g.drawRect(this.panelX, this.panelY, this.panelWidth - 1, this.detailBoxHeight);
        // Clipping keeps long names and message lines inside the box border.
        g.setClip(this.panelX + 2, top, this.panelWidth - 4, this.detailBoxHeight - 4);
        g.setColor(this.detailColor);
        SmileyText.drawAligned(g, this.detailText, this.panelX + 4, top, 0);
        g.setColor(5131854);
        int count = this.detailLines.length;
        this.scratch = (this.panelY + this.lineHeight + 3);
        this.scratch2 = (this.panelX + 4);
        for (int n = 0; n < count; n++) {
          SmileyText.drawAligned(g, this.detailLines[n], this.scratch2, n * this.lineHeight + this.scratch, 0);
        }
      }
    }
    else if ((contact != null) && (this.hasDetail))
    {
      g.setColor(Theme.getEdgeColor());
      Button.drawShadowBox(g, this.panelX, this.panelY, this.panelWidth - 1, this.detailBoxHeight);
      g.setColor(Theme.getFrameColor());
      g.fillRect(this.panelX, this.panelY, this.panelWidth - 1, this.detailBoxHeight);
      this.scratch = 4;
      // A divider line separates the header part from the message lines, drawn only when there are
      // message lines.
      if ((this.detailLines != null) && (this.detailLines.length > 0))
      {
        g.setColor(Theme.getOutlineColor());
        g.fillRect(this.panelX + 6, this.detailHeight + this.scratch, this.panelWidth - 13, 1);
      }
      // Vertical offset that centres an 8-pixel icon in a text line. For example, lineHeight 14
      // gives 3.
      int iconOffset = this.lineHeight - 8 >> 1;
      int noteY;
      int badgeY;
      if (13 > this.lineHeight)
      {
        noteY = this.panelY + this.scratch + 13;
        badgeY = iconOffset + noteY;
      }
      else
      {
        noteY = this.panelY + this.scratch + this.lineHeight;
        badgeY = iconOffset + noteY;
      }
      // Title line with the VIP icon and rank text on its right when vip is positive. The badge
      // line then moves below it.
      if ((contact.vip >= 0) && (this.hasNote))
      {
        g.setColor(contact.color);
        SmileyText.drawAligned(g, contact.title, this.panelX + 4, noteY, 0);
        if (contact.vip > 0)
        {
          g.drawImage(vipIcon, this.vipIconX, badgeY, 0);
          SmileyText.drawSmileyText(this.rankText, this.vipIconX + 20, badgeY, 0, g, 0);
        }
        if (13 > this.lineHeight) {
          badgeY += 15;
        } else {
          badgeY = noteY + this.lineHeight + 2;
        }
      }
      else
      {
        badgeY -= 1;
      }
      this.scratch = (this.panelX + 3);
      // The three badge kinds are drawn left to right. Each one advances by its icon width plus
      // one pixel.
      for (int n = 0; n < contact.firstBadges; n++)
      {
        g.drawRegion(rankIcon, iconRegions[0][0], 0, iconRegions[0][1], 13, 0, this.scratch, badgeY - 1, 0);
        this.scratch += iconRegions[0][1] + 1;
      }
      for (int n = 0; n < contact.secondBadges; n++)
      {
        g.drawRegion(rankIcon, iconRegions[1][0], 0, iconRegions[1][1], 13, 0, this.scratch, badgeY, 0);
        this.scratch += iconRegions[1][1] + 1;
      }
      for (int n = 0; n < contact.thirdBadges; n++)
      {
        g.drawRegion(rankIcon, iconRegions[2][0], 0, iconRegions[2][1], 13, 0, this.scratch, badgeY, 0);
        this.scratch += iconRegions[2][1] + 1;
      }
      // Trend 1 draws icon 6 as is, and trend 2 draws it with transform 1, the mirrored and
      // rotated variant. Any other value draws no arrow.
      if (contact.trend == 1) {
        g.drawRegion(rankIcon, iconRegions[6][0], 0, iconRegions[6][1], 13, 0, this.panelX + this.panelWidth - 3 - 8, badgeY - 1, 0);
      } else if (contact.trend == 2) {
        g.drawRegion(rankIcon, iconRegions[6][0], 0, iconRegions[6][1], 13, 1, this.panelX + this.panelWidth - 3 - 8, badgeY - 1, 0);
      }
      // With no badge line, the score and coin row moves up to sit under the name.
      if (this.noBadges) {
        badgeY = this.panelY + 2;
      }
      // A small nudge that grows with the font size. For example, fontHeight 12 gives 1.
      this.scratch2 = (SmileyText.fontHeight / 7);
      int textY;
      int iconY;
      if (13 > this.lineHeight) {
        iconY = (textY = badgeY + 13 + 2 + (13 - SmileyText.fontHeight >> 1) + this.scratch2) + (SmileyText.fontHeight - 11 >> 1) - this.scratch2;
      } else {
        // Example: lineHeight 14, fontHeight 12, badges shown and badgeY = B give textY = B + 13 +
        // 2 + 1 = B + 16 and iconY = B + 16 + 0 - 1 = B + 15.
        iconY = (textY = badgeY + (this.noBadges ? this.lineHeight + 2 : 13) + 2 + this.scratch2) + (SmileyText.fontHeight - 11 >> 1) - this.scratch2;
      }
      g.drawRegion(rankIcon, iconRegions[3][0], 0, iconRegions[3][1], 13, 0, this.panelX + 3, iconY, 0);
      g.drawRegion(rankIcon, iconRegions[4][0], 0, iconRegions[4][1], 13, 0, this.panelX + this.panelWidth - iconRegions[4][1] - 3, iconY, 0);
      this.scratch = (this.panelX + this.panelWidth - iconRegions[4][1] - 3);
      g.setColor(0);
      SmileyText.drawAligned(g, this.scoreText, this.panelX + 3 + iconRegions[3][1] + 3, textY, 0);
      // The coin count is placed against the left edge of icon 4, 2 pixels away from it.
      SmileyText.drawAligned(g, this.coinText, this.scratch - 2, textY, 2);
      this.scratch = (this.panelY + 2);
      this.scratch2 = (this.panelX + 4);
      g.setClip(this.panelX + 2, this.scratch, this.panelWidth - 4, this.detailBoxHeight - 2);
      g.setColor(this.detailColor);
      SmileyText.drawAligned(g, this.detailText, this.scratch2, this.scratch, 0);
      if (this.detailLines != null)
      {
        g.setColor(5131854);
        // Message lines start just below the header part of the panel.
        this.scratch = (this.panelY + this.detailHeight + 6);
        for (int n = 0; n < this.detailLines.length; n++) {
          SmileyText.drawAligned(g, this.detailLines[n], this.scratch2, n * this.lineHeight + this.scratch, 0);
        }
      }
    }
  }
  
  public final void paintOverlay(Graphics g) {}
  
  /**
   * Runs once per tick. Each call moves scrollOffset about a quarter of the remaining distance:
   * velocity is the difference times 4, in units of 1/16 pixel. For example, from 0 toward 40 it
   * adds 10, then 7 with remainder 8, and so on. The remainder lets a 1-pixel gap close after 4
   * ticks.
   */
  public final void update()
  {
    this.tickCount += 1;
    if (this.tickCount > 1000) {
      this.tickCount = 0;
    }
    ChatListView view = this;
    if (this.scrollOffset != view.scrollTarget)
    {
      // eases the scroll offset toward the target using 4-bit fixed point
      view.scrollVelocity = (view.scrollTarget - view.scrollOffset << 2);
      view.scrollFraction += view.scrollVelocity;
      view.scrollOffset += (view.scrollFraction >> 4);
      view.scrollFraction &= 0xF;
      if (view.scrollOffset > view.maxScroll) {
        view.scrollOffset = view.maxScroll;
      }
      if (view.scrollOffset < 0) {
        view.scrollOffset = 0;
      }
      // Starts drawing one row above the first row the offset reaches, so a partly scrolled-in row
      // is still painted.
      view.firstVisibleRow = (view.scrollOffset / view.rowHeight - 1);
      if (view.firstVisibleRow < 0) {
        view.firstVisibleRow = 0;
      }
    }
  }
  
  public final void onPointerPressed(int x, int y)
  {
    this.pointerX = x;
    this.pointerY = y;
  }
  
  /**
   * After a drag, flings the list by 5 times the final movement and lets update() ease toward the
   * new target. A tap maps y plus scrollOffset to a row index. Tapping the selected row activates
   * it, and tapping another row only selects it and refreshes the details.
   */
  public final void onPointerReleased(int y)
  {
    if (this.isDragging)
    {
      this.isDragging = false;
      this.scrollTarget -= (y - this.pointerY) * 5;
      if (this.scrollTarget < 0) {
        this.scrollTarget = 0;
      } else if (this.scrollTarget > this.maxScroll) {
        this.scrollTarget = this.maxScroll;
      }
    }
    else
    {
      int i = (y + this.scrollOffset) / this.rowHeight;
      if (i < 0) {
        i = 0;
      }
      if (i > this.rows.size() - 1) {
        i = this.rows.size() - 1;
      }
      // Still negative only when rows is empty.
      if (i < 0) {
        return;
      }
      if (this.selectedIndex == i)
      {
        activateSelectedRow();
        return;
      }
      if (this.selectedIndex > i)
      {
        this.selectedIndex = i;
      }
      else
      {
        // a selected contact with a note takes two rows
        Listing row;
        if (((row = (Listing)this.rows.elementAt(this.selectedIndex)).note != null) && (!row.note.equals("")))
        {
          // The doubled selected row also covers index selectedIndex + 1, so a tap there activates
          // it. Taps further down point one row lower than their raw index because of the extra
          // height.
          if (this.selectedIndex == i - 1)
          {
            activateSelectedRow();
            return;
          }
          this.selectedIndex = (i - 1);
        }
        else
        {
          this.selectedIndex = i;
        }
      }
      loadDetails();
    }
  }
  
  /**
   * Movement of more than 1 pixel on either axis counts as a drag. The list follows the finger at
   * once, bypassing the easing, and the pointer position is updated so that each event adds only
   * its own delta.
   */
  public final void onPointerDragged(int x, int y)
  {
    if ((abs(x - this.pointerX) > 1) || (abs(y - this.pointerY) > 1))
    {
      this.isDragging = true;
      this.scrollTarget -= y - this.pointerY;
      if (this.scrollTarget < 0) {
        this.scrollTarget = 0;
      } else if (this.scrollTarget > this.maxScroll) {
        this.scrollTarget = this.maxScroll;
      }
      this.scrollOffset = this.scrollTarget;
      this.firstVisibleRow = (this.scrollOffset / this.rowHeight - 1);
      if (this.firstVisibleRow < 0) {
        this.firstVisibleRow = 0;
      }
      this.pointerX = x;
      this.pointerY = y;
    }
  }
  
  /**
   * Returns the magnitude. Integer.MIN_VALUE stays negative, because its negation overflows.
   */
  public static int abs(int value)
  {
    if (value > 0) {
      return value;
    }
    return -value;
  }
  
  /**
   * Sets the status on each group's last contact with that name in the model. Without onlineOnly,
   * it patches the last matching row and returns true only if its status changed. With onlineOnly,
   * it rebuilds because visibility may change, and returns false.
   */
  public final boolean setContactStatus(String nickname, int newStatus)
  {
    if (this.contactList == null) {
      return false;
    }
    ResourceMap resources = this.contactList;
    int status = newStatus;
    String name = nickname;
    ResourceMap map = resources;
    for (int i = resources.groups.size() - 1; i >= 0; i--)
    {
      PacketWriter group = (PacketWriter)map.groups.elementAt(i);
      int newStatus1 = status;
      String nickname1 = name;
      PacketWriter group1 = group;
      for (int j = group.contacts.size() - 1; j >= 0; j--) {
        if (((ColumnDef)group1.contacts.elementAt(j)).getName().equals(nickname1))
        {
          ((ColumnDef)group1.contacts.elementAt(j)).setStatus(newStatus1);
          break;
        }
      }
    }
    if (this.rows == null) {
      return false;
    }
    if (!this.onlineOnly)
    {
      for (int i = this.rows.size() - 1; i >= 0; i--)
      {
        Listing row;
        if (((row = (Listing)this.rows.elementAt(i)).type == 0) && (row.name.equals(nickname)))
        {
          if (row.status != newStatus) {
            row.status = newStatus;
            return true;
          }
          return false;
        }
      }
      return false;
    }
    rebuildRows();
    return false;
  }
  
  /**
   * Updates the model. Without onlineOnly, it writes the message into every matching contact row.
   * With onlineOnly, it rebuilds the rows.
   */
  public final void setContactMessage(String name, String message)
  {
    if (this.contactList == null) {
      return;
    }
    this.contactList.updateMessage(name, message);
    if (this.rows == null) {
      return;
    }
    if (this.onlineOnly)
    {
      rebuildRows();
    }
    else
    {
      for (int i = this.rows.size() - 1; i >= 0; i--)
      {
        Listing row;
        if (((row = (Listing)this.rows.elementAt(i)).type == 0) && (row.name.equals(name))) {
          row.message = message;
        }
      }
    }
  }
  
  /**
   * Updates the model. Without onlineOnly, it writes the note into every matching contact row.
   * With onlineOnly, it rebuilds the rows.
   */
  public final void setContactNote(String contactName, String note)
  {
    if (this.contactList == null) {
      return;
    }
    this.contactList.updateNote(contactName, note);
    if (this.rows == null) {
      return;
    }
    if (this.onlineOnly)
    {
      rebuildRows();
    }
    else
    {
      for (int i = this.rows.size() - 1; i >= 0; i--)
      {
        Listing row = (Listing)this.rows.elementAt(i);
        if ((row.type == 0) && (row.name.equals(contactName))) {
          row.note = note;
        }
      }
    }
  }
  
  /**
   * Walks up from the selection to the nearest group header. It returns "" when nothing is
   * selected.
   */
  public final String getSelectedGroup()
  {
    for (int i = this.selectedIndex; i >= 0; i--)
    {
      Listing row;
      if ((row = (Listing)this.rows.elementAt(i)).type == 1) {
        return row.name;
      }
    }
    return "";
  }
  
  public final Listing getSelectedRow()
  {
    if (this.selectedIndex < 0) {
      return null;
    }
    return (Listing)this.rows.elementAt(this.selectedIndex);
  }
  
  /**
   * Returns null when a row is selected whose contact is missing or has no ranking. It returns
   * null as well when nothing is selected.
   */
  public final Listing getSelectedOnlineRow()
  {
    Listing row;
    if (((row = getSelectedRow()) == null) || ((row.contact != null) && (row.contact.hasRanking()))) {
      return row;
    }
    return null;
  }
  
  /**
   * Removes a matching group from the model only when it has no contacts. The view either rebuilds
   * or drops the matching header rows and clamps the selection.
   */
  public final void removeGroup(String name)
  {
    ResourceMap resources = this.contactList;
    String name2 = name;
    ResourceMap map = resources;
    for (int i = this.contactList.groups.size() - 1; i >= 0; i--)
    {
      PacketWriter group;
      if ((group = (PacketWriter)map.groups.elementAt(i)).getName().equals(name2)) {
        if (group.contacts.size() == 0) {
          map.groups.removeElementAt(i);
        }
      }
    }
    if (this.onlineOnly)
    {
      rebuildRows();
    }
    else
    {
      for (int i = this.rows.size() - 1; i >= 0; i--)
      {
        Listing row;
        if (((row = (Listing)this.rows.elementAt(i)).type == 1) && (row.name.equals(name)))
        {
          this.rows.removeElementAt(i);
          if (this.selectedIndex >= this.rows.size()) {
            this.selectedIndex = (this.rows.size() - 1);
          }
        }
      }
    }
  }
  
  /**
   * Removes the contact from the model. The view then rebuilds, or drops every matching contact
   * row and clamps the selection.
   */
  public final void removeContact(String s)
  {
    if (this.contactList == null) {
      return;
    }
    this.contactList.removeContact(s);
    if (this.onlineOnly)
    {
      rebuildRows();
    }
    else
    {
      for (int i = this.rows.size() - 1; i >= 0; i--)
      {
        Listing row;
        if (((row = (Listing)this.rows.elementAt(i)).type == 0) && (row.name.equals(s)))
        {
          this.rows.removeElementAt(i);
          if (this.selectedIndex >= this.rows.size()) {
            this.selectedIndex = (this.rows.size() - 1);
          }
        }
      }
    }
  }
  
  /**
   * Renames the last group with the old name, both in the model and among the header rows.
   */
  public final void renameGroup(String oldName, String newName)
  {
    ResourceMap resources = this.contactList;
    String newName2 = newName;
    String oldName2 = oldName;
    ResourceMap map = resources;
    for (int i = this.contactList.groups.size() - 1; i >= 0; i--)
    {
      PacketWriter group;
      if ((group = (PacketWriter)map.groups.elementAt(i)).getName().equals(oldName2))
      {
        group.setName(newName2);
        break;
      }
    }
    for (int i = this.rows.size() - 1; i >= 0; i--)
    {
      Listing row;
      if (((row = (Listing)this.rows.elementAt(i)).type == 1) && (row.name.equals(oldName)))
      {
        row.name = newName;
        return;
      }
    }
  }
  
  /**
   * Searches only the built rows, so a contact hidden by a filter or a collapsed group reports
   * false. hasGroup and findContact work the same way.
   */
  public final boolean hasContact(String name)
  {
    for (int i = this.rows.size() - 1; i >= 0; i--)
    {
      Listing row;
      if (((row = (Listing)this.rows.elementAt(i)).type == 0) && (row.name.equals(name))) {
        return true;
      }
    }
    return false;
  }
  
  public final boolean hasGroup(String name)
  {
    for (int i = this.rows.size() - 1; i >= 0; i--)
    {
      Listing row;
      if (((row = (Listing)this.rows.elementAt(i)).type == 1) && (row.name.equals(name))) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * An empty string turns filtering off. Any other text becomes the case-sensitive filter, and the
   * rows are rebuilt either way.
   */
  public final void setFilter(String filterText)
  {
    if (filterText.equals(""))
    {
      this.filterActive = false;
    }
    else
    {
      this.filterActive = true;
      this.filterText = filterText;
    }
    rebuildRows();
  }
  
  /**
   * Names in model order, one for each group.
   */
  public final String[] getGroupNames()
  {
    String[] names = new String[this.contactList.groups.size()];
    for (int i = 0; i < names.length; i++) {
      names[i] = ((PacketWriter)this.contactList.groups.elementAt(i)).getName();
    }
    return names;
  }
  
  /**
   * Takes the first contact found named s, scanning from the last group, and adds it to the group
   * named s1. The rows are rebuilt even when no contact matched.
   */
  public final void moveContact(String s, String s1)
  {
    ResourceMap resources = this.contactList;
    String group2 = s1;
    String name2 = s;
    ResourceMap map = resources;
    ColumnDef contact = null;
    for (int i = map.groups.size() - 1; i >= 0; i--)
    {
      PacketWriter group;
      for (int j = (group = (PacketWriter)map.groups.elementAt(i)).contacts.size() - 1; j >= 0; j--) {
        if (((ColumnDef)group.contacts.elementAt(j)).getName().equals(name2))
        {
          contact = (ColumnDef)group.contacts.elementAt(j);
          group.contacts.removeElementAt(j);
          break;
        }
      }
    }
    if (contact != null) {
      map.addContact(group2, contact);
    }
    rebuildRows();
  }
  
  /**
   * A model entry matches the list element whose position equals its index. Its status, note and
   * avatar are copied from that element, and then the rows are rebuilt.
   */
  public final void updateContacts(Vector onlineList)
  {
    Vector contacts = onlineList;
    ChatListView contactList = this;
    if (this.contactList != null) {
      for (int i = 0; i < contacts.size(); i++)
      {
        Alerts contact = (Alerts)contacts.elementAt(i);
        for (int j = 0; j < contactList.contactList.groups.size(); j++)
        {
          PacketWriter group = (PacketWriter)contactList.contactList.groups.elementAt(j);
          for (int k = 0; k < group.contacts.size(); k++)
          {
            ColumnDef entry;
            if ((entry = (ColumnDef)group.contacts.elementAt(k)).index == i)
            {
              entry.setStatus(contact.status);
              entry.setNote(contact.note);
              entry.avatar = contact.avatar;
            }
          }
        }
      }
    }
    rebuildRows();
  }
  
  public final Listing findContact(String name)
  {
    for (int i = this.rows.size() - 1; i >= 0; i--)
    {
      Listing row;
      if (((row = (Listing)this.rows.elementAt(i)).type == 0) && (row.name.equals(name))) {
        return row;
      }
    }
    return null;
  }
  
  /**
   * Returns the row captured at the last activation, which may differ from the current selection.
   */
  static Listing getSelectedRowOf(ChatListView view)
  {
    return view.selectedRow;
  }
  
  /**
   * Loads the icon sets once for the class. An image that fails to load stays null.
   */
  static
  {
    for (int i = 0; i < 7; i++) {
      try
      {
        statusIcons[i] = Image.createImage("/status" + i + ".png");
      }
      catch (IOException e) {}
    }
    for (int i = 0; i < 2; i++) {
      try
      {
        groupStatusIcons[i] = Image.createImage("/gstatus" + i + ".png");
      }
      catch (IOException e) {}
    }
    for (int i = 0; i < 2; i++) {
      try
      {
        chIcons[i] = Image.createImage("/ch" + i + ".png");
      }
      catch (IOException e) {}
    }
  }
}
