import javax.microedition.lcdui.Graphics;

public final class OptionSelector extends Item
{
  public String[] items;
  private int selectedIndex;
  private String displayText;
  private int pressCount;
  public Action listener;
  private int repeatCount;
  
  public OptionSelector(final String[] items, final int x, final int y, final int width, final int height) {
    this.displayText = "";
    this.pressCount = 0;
    this.items = items;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    ToggleItem.loadIcons();
    this.refreshText();
  }
  
  public final int getSelectedIndex() {
    return this.selectedIndex;
  }
  
  public final void setSelectedIndex(final int selectedIndex) {
    this.selectedIndex = selectedIndex;
    this.refreshText();
  }
  
  @Override
  public final void onKeyPressed(final int n) {
    ++this.repeatCount;
    super.onKeyPressed(n);
    // Auto-repeat once the key has been held long enough
    if (this.repeatCount > 15) {
      this.repeatCount = 15;
      if (n == 14) {
        this.selectPrevious();
      }
      if (n == 15) {
        this.selectNext();
      }
    }
  }
  
  private void selectPrevious() {
    --this.selectedIndex;
    if (this.selectedIndex < 0) {
      this.selectedIndex = this.items.length - 1;
    }
    if (this.listener != null) {
      this.listener.perform();
    }
    this.refreshText();
  }
  
  private void selectNext() {
    ++this.selectedIndex;
    if (this.selectedIndex >= this.items.length) {
      this.selectedIndex = 0;
    }
    if (this.listener != null) {
      this.listener.perform();
    }
    this.refreshText();
  }
  
  @Override
  public final boolean handleKey(final int n) {
    if (this.items.length == 0) {
      return true;
    }
    this.repeatCount = 0;
    if (n == 14) {
      this.selectPrevious();
      return false;
    }
    if (n == 15) {
      this.selectNext();
      return false;
    }
    return true;
  }
  
  @Override
  public final void onPointerReleased(final int y) {
    this.owner.selectItem(this);
    this.selectedIndex = this.selectedIndex + 1;
    if (this.selectedIndex >= this.items.length) {
      this.selectedIndex = 0;
    }
    if (this.listener != null) {
      this.listener.perform();
    }
    this.refreshText();
  }
  
  private void refreshText() {
    if (this.items.length == 0) {
      return;
    }
    this.displayText = SmileyText.truncate(this.items[this.selectedIndex], this.width - 35);
  }
  
  public final void paint(final Graphics graphics) {
    final int n = this.height - 3 >> 1;
    final boolean focused = this.isFocused();
    graphics.setColor(focused ? Theme.getLightFill() : Theme.getSelectedTextColor());
    graphics.fillRect(this.x + 1, this.y + 2, '\u000f', n);
    graphics.fillRect(this.x + this.width - '\u000f', this.y + 2, '\u000f', n);
    graphics.setColor(focused ? Theme.getSoftHighlight() : Theme.getOutlineColor());
    graphics.fillRect(this.x + 1, this.y + 1 + n, '\u000f', 2 + n);
    graphics.fillRect(this.x + this.width - '\u000f', this.y + 1 + n, '\u000f', 2 + n);
    graphics.setColor(0);
    if (this.items.length == 0) {
      SmileyText.drawAligned(graphics, Strings.emptyListText(), this.x + (this.width >> 1) + 2, this.y + 4, 1);
    } else {
      SmileyText.drawAligned(graphics, this.displayText, this.x + (this.width >> 1) + 2, this.y + 4, 1);
    }
    graphics.setColor(focused ? Theme.getAccentFill() : Theme.getEdgeColor());
    Button.drawBevelFrame(graphics, this.x + 1, this.y + 1, this.width - 2, this.height - 2);
    graphics.fillRect(this.x + '\u000f', this.y + 1, 1, this.height - 2);
    graphics.fillRect(this.x + this.width - '\u000f', this.y + 1, 1, this.height - 2);
    if (!focused) {
      graphics.setColor(14410987);
      graphics.fillRect(this.x + 16, this.y + 2, this.width - 31, 1);
      graphics.fillRect(this.x + 16, this.y + 2, 1, this.height - 3);
    }
    final int y = this.y + (this.height >> 1);
    // Left arrow is the right arrow icon mirrored
    graphics.drawRegion(ToggleItem.icons[0], 0, 0, 5, 7, 2, this.x + 7, y + 1, 3);
    graphics.drawImage(ToggleItem.icons[0], this.x + this.width - 7, y, 3);
  }
  
  public final void setListener(final Action listener) {
    this.listener = listener;
    if (this.rightCommand != null) {
      this.rightCommand.action = listener;
    }
  }
  
  @Override
  public final void update() {
    if (this.pressCount > 0) {
      --this.pressCount;
      if (this.pressCount == 0 && this.listener != null) {
        this.listener.perform();
      }
    }
  }
  
  @Override
  public final void paintBorder(final Graphics graphics) {
  }
  
  public final String getSelectedItem() {
    if (this.selectedIndex >= 0 && this.selectedIndex < this.items.length) {
      return this.items[this.selectedIndex];
    }
    return null;
  }
  
  public final void setSelectedItem(final String anObject) {
    for (int i = 0; i < this.items.length; ++i) {
      if (this.items[i].equals(anObject)) {
        this.setSelectedIndex(i);
        break;
      }
    }
  }
}
