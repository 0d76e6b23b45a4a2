/*
 * A focusable push button that paints a two-band beveled face with its label and runs its Action
 * either from a pointer tap or after a short key-driven countdown. handleKey arms a countdown, and
 * update, called once per tick, fires the action when the countdown reaches zero. setAction gives
 * the same Action to the right command built in the constructor. The static drawBevelFrame and
 * drawShadowBox helpers hold no per-button state, and OptionSelector calls drawBevelFrame too.
 */
import javax.microedition.lcdui.Graphics;

public final class Button extends Item
{
  private String label;
  public Action action;
  /**
   * Update ticks left before the action fires; 0 means no press is pending.
   */
  private int pressCount;
  
  public Button(final String label, final int x, final int y, final int width, final int height) {
    this.pressCount = 0;
    this.label = label;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    // Its action stays null until setAction is called.
    this.rightCommand = new ItemFactory(Strings.selectLabel(), null);
  }
  
  /**
   * Returns false when the key is consumed. Key 16 sets the countdown to 2, so the action runs on
   * the second update after the key rather than at once.
   */
  public final boolean handleKey(final int n) {
    if (n == 16) {
      this.pressCount = 2;
      return false;
    }
    return true;
  }
  
  @Override
  public final void onPointerReleased(final int y) {
    // A tap on an unfocused button only moves focus to it through the owner; a second tap performs
    // the action.
    if (this.isFocused()) {
      this.action.perform();
    } else {
      this.owner.selectItem(this);
    }
  }
  
  public final void paint(final Graphics graphics) {
    // Unfocused look only; when focused, paintBorder draws the same layout in highlight colors.
    if (this.isFocused()) {
      return;
    }
    graphics.setColor(Theme.getSelectedTextColor());
    // Upper band is inset 2 px with height (height-3)/2. For height 20 that is 8 px from y+2, and
    // the lower band then starts at y+9 with height 10, reaching y+18.
    graphics.fillRect(this.x + '\2', this.y + '\2', this.width - 3, this.height - 3 >> 1);
    graphics.setColor(Theme.getOutlineColor());
    graphics.fillRect(this.x + '\2', this.y + 1 + (this.height - 3 >> 1), this.width - 3, 2 + (this.height - 3 >> 1));
    graphics.setColor(0);
    SmileyText.drawAligned(graphics, this.label, this.x + (this.width >> 1) + 2, this.y + 4, 1);
    graphics.setColor(Theme.getEdgeColor());
    drawBevelFrame(graphics, this.x + 1, this.y + 1, this.width - 2, this.height - 2);
  }
  
  public Button() {
  }
  
  public final void setAction(final Action action) {
    this.action = action;
    this.rightCommand.action = action;
  }
  
  @Override
  public final void update() {
    // Decrements once per tick and fires only on the step that reaches 0, so one key press
    // performs the action once.
    if (this.pressCount > 0) {
      --this.pressCount;
      if (this.pressCount == 0 && this.action != null) {
        this.action.perform();
      }
    }
  }
  
  /**
   * Scratch values that drawBevelFrame reuses for different coordinates within one call; they mean
   * nothing after it returns.
   */
  private static int panelLeft;
  private static int panelRight;
  private static int panelTop;
  private static int panelBottom;
  
  // Draws a rectangle outline with cut-off corners and single corner dots
  public static void drawBevelFrame(final Graphics g, final int x, final int y, int w, int h) {
    // The outline spans w+1 by h+1 pixels. With w=h=10 the edges sit at x and x+10, each edge is 7
    // px long starting 2 px in, and single dots at x+1 and x+9 fill the cut corners.
    ++w;
    ++h;
    Button.panelRight = x + w - 2;
    Button.panelBottom = y + h - 2;
    Button.panelLeft = x + 1;
    g.fillRect(Button.panelLeft, Button.panelBottom, 1, 1);
    g.fillRect(Button.panelRight, Button.panelBottom, 1, 1);
    Button.panelBottom = y + 1;
    g.fillRect(Button.panelLeft, Button.panelBottom, 1, 1);
    g.fillRect(Button.panelRight, Button.panelBottom, 1, 1);
    Button.panelTop = h - 4;
    Button.panelRight = y + 2;
    g.fillRect(x, Button.panelRight, 1, Button.panelTop);
    g.fillRect(x + w - 1, Button.panelRight, 1, Button.panelTop);
    Button.panelTop = x + 2;
    Button.panelRight = w - 4;
    g.fillRect(Button.panelTop, y, Button.panelRight, 1);
    g.fillRect(Button.panelTop, y + h - 1, Button.panelRight, 1);
  }
  
  /**
   * Two overlapping fills make a (w+2) by (h+2) box whose four corner pixels are left unpainted.
   */
  public static void drawShadowBox(final Graphics g, final int x, final int y, final int w, final int h) {
    g.fillRect(x, y - 1, w, h + 2);
    g.fillRect(x - 1, y, w + 2, h);
  }
  
  @Override
  public final void paintBorder(final Graphics graphics) {
    // Focused drawing: the bands use lighter fills, the inner frame uses the accent color, and a
    // second frame at the full bounds adds the glow.
    graphics.setColor(Theme.getLightFill());
    graphics.fillRect(this.x + '\2', this.y + '\2', this.width - 3, this.height - 3 >> 1);
    graphics.setColor(Theme.getSoftHighlight());
    graphics.fillRect(this.x + '\2', this.y + 1 + (this.height - 3 >> 1), this.width - 3, 2 + (this.height - 3 >> 1));
    graphics.setColor(0);
    SmileyText.drawAligned(graphics, this.label, this.x + (this.width >> 1) + 2, this.y + 4, 1);
    graphics.setColor(Theme.getAccentFill());
    drawBevelFrame(graphics, this.x + 1, this.y + 1, this.width - 2, this.height - 2);
    graphics.setColor(Theme.getGlowColor());
    drawBevelFrame(graphics, this.x, this.y, this.width, this.height);
  }
}
