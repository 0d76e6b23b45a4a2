/**
 * Holds per-theme color tables and returns the entry for the current theme. Every table has four
 * entries, one per theme, and every getter indexes its table with the public static themeIndex, so
 * changing themeIndex switches all colors at once. Values are plain int colors, and all tables are
 * filled once in the static initializer.
 */
public final class Theme
{
  /**
   * Must stay within 0 to 3; any other value makes every getter throw
   * ArrayIndexOutOfBoundsException. The static block starts it at 0.
   */
  public static int themeIndex;
  /**
   * Each table is private with no setter, so outside code can only read an entry through its
   * getter.
   */
  private static int[] defaultColors;
  private static int[] primaryColors;
  private static int[] lightFills;
  private static int[] edgeColors;
  private static int[] frameColors;
  private static int[] plainColors;
  private static int[] secondaryColors;
  private static int[] selectedTextColors;
  private static int[] linkColors;
  private static int[] focusColors;
  private static int[] pressedColors;
  private static int[] hoverColors;
  private static int[] softHighlights;
  private static int[] accentFills;
  private static int[] glowColors;
  private static int[] canvasWhites;
  private static int[] outlineColors;
  private static int[] disabledColors;
  private static int[] surfaceColors;
  private static int[] textColors;
  private static int[] selectionFills;
  private static int[] borderDarks;
  private static int[] borderLights;
  private static int[] shadowColors;
  
  /**
   * Like each getter below, this reads at themeIndex; for example, themeIndex 2 returns the third
   * entry of frameColors.
   */
  public static int getFrameColor() {
    return Theme.frameColors[Theme.themeIndex];
  }
  
  public static int getPlainColor() {
    return Theme.plainColors[Theme.themeIndex];
  }
  
  public static int getSelectionFill() {
    return Theme.selectionFills[Theme.themeIndex];
  }
  
  public static int getBorderDark() {
    return Theme.borderDarks[Theme.themeIndex];
  }
  
  public static int getBorderLight() {
    return Theme.borderLights[Theme.themeIndex];
  }
  
  public static int getTextColor() {
    return Theme.textColors[Theme.themeIndex];
  }
  
  public static int getShadowColor() {
    return Theme.shadowColors[Theme.themeIndex];
  }
  
  public static int getFocusColor() {
    return Theme.focusColors[Theme.themeIndex];
  }
  
  public static int getPressedColor() {
    return Theme.pressedColors[Theme.themeIndex];
  }
  
  public static int getHoverColor() {
    return Theme.hoverColors[Theme.themeIndex];
  }
  
  public static int getSoftHighlight() {
    return Theme.softHighlights[Theme.themeIndex];
  }
  
  public static int getLightFill() {
    return Theme.lightFills[Theme.themeIndex];
  }
  
  public static int getEdgeColor() {
    return Theme.edgeColors[Theme.themeIndex];
  }
  
  public static int getAccentFill() {
    return Theme.accentFills[Theme.themeIndex];
  }
  
  public static int getCanvasWhite() {
    return Theme.canvasWhites[Theme.themeIndex];
  }
  
  public static int getLinkColor() {
    return Theme.linkColors[Theme.themeIndex];
  }
  
  public static int getOutlineColor() {
    return Theme.outlineColors[Theme.themeIndex];
  }
  
  public static int getSelectedTextColor() {
    return Theme.selectedTextColors[Theme.themeIndex];
  }
  
  public static int getDisabledColor() {
    return Theme.disabledColors[Theme.themeIndex];
  }
  
  public static int getSurfaceColor() {
    return Theme.surfaceColors[Theme.themeIndex];
  }
  
  public static int getPrimaryColor() {
    return Theme.primaryColors[Theme.themeIndex];
  }
  
  public static int getSecondaryColor() {
    return Theme.secondaryColors[Theme.themeIndex];
  }
  
  public static int getGlowColor() {
    return Theme.glowColors[Theme.themeIndex];
  }
  
  public static int getDefaultColor() {
    return Theme.defaultColors[Theme.themeIndex];
  }
  
  static {
    // The first theme is the default before any table is built.
    Theme.themeIndex = 0;
    // Each array literal lists themes 0 to 3 in order; adding a theme means extending every array,
    // or the getters will throw for the new index.
    Theme.defaultColors = new int[] { 16777183, 16776668, 16776668, 16776668 };
    // The secondary table holds the same four values as this primary one.
    Theme.primaryColors = new int[] { 13558000, 14548973, 16768495, 15395825 };
    // Some tables repeat one value in all four slots, so those colors stay the same whichever
    // theme is chosen.
    Theme.lightFills = new int[] { 16580588, 16580588, 16580588, 16580588 };
    Theme.edgeColors = new int[] { 1861280, 6999956, 13658277, 9541287 };
    Theme.frameColors = new int[] { 13033204, 14548973, 16768495, 15395825 };
    Theme.plainColors = new int[] { 16777215, 16777215, 16777215, 16777215 };
    Theme.secondaryColors = new int[] { 13558000, 14548973, 16768495, 15395825 };
    Theme.selectedTextColors = new int[] { 11719665, 14548973, 16768494, 15395825 };
    Theme.linkColors = new int[] { 8558591, 26163, 13658277, 8225689 };
    Theme.focusColors = new int[] { 13487615, 15663103, 16771316, 15395825 };
    Theme.pressedColors = new int[] { 1861280, 9819555, 13658277, 12896979 };
    Theme.hoverColors = new int[] { 11193837, 11202233, 15706591, 12896979 };
    Theme.softHighlights = new int[] { 16776871, 16776871, 16776871, 16776871 };
    Theme.accentFills = new int[] { 16099072, 16099072, 16099072, 16099072 };
    Theme.glowColors = new int[] { 16777122, 16777122, 16777122, 16777122 };
    // canvasWhites, plainColors and surfaceColors hold the same value in every slot, yet each is
    // read through its own getter.
    Theme.canvasWhites = new int[] { 16777215, 16777215, 16777215, 16777215 };
    Theme.outlineColors = new int[] { 8172260, 11202233, 15706589, 12896979 };
    // Java fills a new int array with zeros, so every theme returns 0 here.
    Theme.disabledColors = new int[4];
    Theme.surfaceColors = new int[] { 16777215, 16777215, 16777215, 16777215 };
    Theme.textColors = new int[] { 5592541, 26163, 8585272, 2895695 };
    Theme.selectionFills = new int[] { 15792895, 15859704, 16770803, 15790320 };
    // The fourth theme uses the same value for its dark and light borders.
    Theme.borderDarks = new int[] { 5270733, 1418833, 12789122, 2302755 };
    Theme.borderLights = new int[] { 2920656, 5347439, 13245341, 2302755 };
    Theme.shadowColors = new int[] { 5473209, 5347439, 11549036, 6843009 };
  }
}
