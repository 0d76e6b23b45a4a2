/*
 * Builds and drives the login form: a centered logo, ID and password fields, status and dating
 * selectors, and a connect button. The constructor fills the fields from stored credentials and
 * may start login at once. Login runs in two stages. login() checks the fields and an agreement
 * flag. connect() shows a connecting dialog and hands a LoginSubmitAction to App.submitAction. A
 * long key hold opens a manual server-address prompt, and the static openSettings builds one
 * shared settings screen.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class LoginScreen extends ItemLayout
{
  /**
   * Package-visible because LoginSubmitAction, SendMessageAction and ShareAction read this field,
   * and LoginSubmitAction also rewrites it.
   */
  T9TextInput idField;
  T9TextInput passwordField;
  /**
   * Index 0 means on. LoginSubmitAction maps index 1 to status 2 and index 0 to status 1.
   */
  OptionSelector statusChoice;
  OptionSelector datingChoice;
  /**
   * Menu commands in display order. The first, RetryLoginAction, is also the one fired for
   * auto-login.
   */
  private Vector menuItems;
  ItemStyle menu;
  private int contentY;
  private int contentX;
  private static int idleCount;
  /**
   * Built by the first openSettings call and reused afterwards. getSettingsScreen returns null
   * until that call.
   */
  private static ItemLayout settingsScreen;

  public LoginScreen()
  {
    String viskyId = ViTalk.getViskyId();
    String viskyPw = ViTalk.getViskyPw();
    
    defaultRight = new ItemFactory(Strings.getLoginLabel(), new LoginAction(this));
    title = " Vitalk ";
    int photoTitleHeight = SmileyText.logoImage.getHeight();
    contentX = (Screen.screenWidth - SmileyText.logoImage.getWidth() >> 1);
    // Shift binds looser than +, so this is (fontHeight + 6) * 4 + 3 * fontHeight + 14 + logo
    // height + 5. With fontHeight 12 and a 40-pixel logo: 72 + 36 + 14 + 40 + 5 = 167.
    int fixedContentHeight = (SmileyText.fontHeight + 6 << 2) + SmileyText.fontHeight * 3 + 14 + photoTitleHeight + 5;
    // If the form fits above the bottom bar, it is centered vertically. With height 320 and a
    // 20-pixel bar, contentY = topMargin + ((300 - 167) >> 1) = topMargin + 66. Otherwise the form
    // starts 5 pixels below topMargin.
    if (fixedContentHeight <= Screen.screenHeight - App.bottomBarHeight) {
      contentY = (App.topMargin + (Screen.screenHeight - App.bottomBarHeight - fixedContentHeight >> 1));
    }
    else
    {
      contentY = (App.topMargin + 5); }
    totalHeight = (contentY + photoTitleHeight - App.topMargin);

    idField = ItemFactory.addTextField(this, "ViTalk ID: ", 0);
    passwordField = ItemFactory.addTextField(this, new StringBuffer().append(Strings.getPasswordLabel()).append(":").toString(), 2);
    statusChoice = ItemFactory.addChoice(this, Strings.statusTitle(), new String[] { Strings.getStatusOn(), Strings.getStatusOff() });
    statusChoice.setSelectedIndex(ViTalk.readFlag("status", true) ? 0 : 1);
    datingChoice = ItemFactory.addChoice(this, Strings.getDatingLabel(), new String[] { Strings.getOptionOn(), Strings.getOptionOff() });
    datingChoice.setSelectedIndex(ViTalk.readFlag("dating", true) ? 0 : 1);
    
    // Placed explicitly at totalHeight + 5, read after the fields and selectors were added.
    ItemFactory.addButton(this, Strings.getConnectLabel(), -1, new RefreshAction(this), leftMargin, totalHeight + 5, width);

    TextLabel titleLabel = ItemFactory.addLabel(Strings.getTitleText(), this, 0);
    titleLabel.focusable = true;
    selectItem(idField);

    menuItems = new Vector();
    ItemFactory loginCommand = new ItemFactory(Strings.getLoginLabel(), new RetryLoginAction(this));
    menuItems.addElement(loginCommand);
    menuItems.addElement(new ItemFactory(Strings.getReloadLabel(), new ReloadAction(this)));
    menuItems.addElement(new ItemFactory(Strings.settingsLabel(), new OpenSettingsAction(this)));
    menuItems.addElement(new ItemFactory(Strings.getSendMessageLabel(), new SendMessageAction(this)));
    menuItems.addElement(new ItemFactory(Strings.getAboutLabel(), new AboutAction(this)));
    menuItems.addElement(new ItemFactory(Strings.exitLabel(), new ExitAction(this)));
    menu = new ItemStyle(menuItems);
    defaultLeft = new ItemFactory(Strings.menuLabel(), new OpenMenuAction(this));

    if (viskyId != null) {
      idField.setText(viskyId);
    }
    if (viskyPw != null) {
      passwordField.setText(viskyPw);
    }
    // Auto-login needs both stored values non-empty and App.autoLogin set. It runs last, so
    // login() sees the stored text already in the fields.
    if (viskyId != null) {
      if ((viskyId.length() > 0) && (viskyPw != null) && (viskyPw.length() > 0) && (App.autoLogin))
      {
        loginCommand.action.perform();
      }
    }
  }

  public final void paint(Graphics g)
  {
    g.drawImage(SmileyText.logoImage, contentX, contentY, 0);
    paintItems(g);
    paintSoftKeys(g);
    paintForeground(g);
  }

  /**
   * Only index 0 of pressed and held is checked here. The input is always passed on to ItemLayout
   * afterwards, even on the call that opens the prompt.
   */
  public final boolean handleInput(boolean[] pressed, boolean[] held, int[] chars)
  {
    if (pressed[0])
      idleCount = 0;
    // Holding the key long enough opens a prompt for a manual server address
    if ((held[0]) && 
      (++idleCount > 40))
    {
      idleCount = 0;
      // Drops the connection and blocks the calling thread for one second before the prompt
      // appears. An interrupt only cuts the wait short.
      PacketSender.disconnect();
      try {
        Thread.sleep(1000L);
      }
      catch (InterruptedException e) {
      }
      MenuScreen inputScreen = new MenuScreen("Select IP", "Type IP to re-connect:");
      // Prefilled from the Server-Address application property. ConnectIpAction parses the edited
      // text when OK is chosen.
      inputScreen.list.setText(ViTalk.instance.getAppProperty("Server-Address"));
      inputScreen.list.setInputMode(1);
      inputScreen.setOkAction(new ConnectIpAction(this, inputScreen));
      App.getInstance().showScreen(inputScreen);
      App.redraw();
    }

    return super.handleInput(pressed, held, chars);
  }

  public static void openSettings()
  {
    // System.gc and the reading of initial selections from App, Strings, Theme and T9TextInput
    // happen only on the first build. Later calls show the screen as it was left.
    if (settingsScreen == null) {
      System.gc();
      settingsScreen = new ItemLayout();
      settingsScreen.title = Strings.settingsLabel();
      OptionSelector themeChoice = ItemFactory.addChoice(settingsScreen, Strings.getThemeLabel(), new String[] { Strings.getThemeName1(), Strings.getThemeName2(), Strings.getThemeName3(), Strings.getThemeName4() });
      OptionSelector languageChoice = ItemFactory.addChoice(settingsScreen, Strings.getLanguageLabel(), new String[] { "English", "Tieng Viet khong dau", "Tiếng Việt có dấu" });
      OptionSelector speedChoice = ItemFactory.addChoice(settingsScreen, Strings.getSpeedLabel(), new String[] { "1", "2", "3", "4", "5", "6", "7" });
      OptionSelector soundChoice = ItemFactory.addChoice(settingsScreen, Strings.getSoundLabel(), new String[] { Strings.getOptionOn(), Strings.getOptionOff() });
      OptionSelector vibrateChoice = ItemFactory.addChoice(settingsScreen, Strings.getVibrateLabel(), new String[] { Strings.getOptionOn(), Strings.getOptionOff() });
      OptionSelector autoLoginChoice = ItemFactory.addChoice(settingsScreen, Strings.getAutoLoginLabel(), new String[] { Strings.getOptionOn(), Strings.getOptionOff() });
      
      vibrateChoice.setSelectedIndex(App.vibrate ? 0 : 1);
      soundChoice.setSelectedIndex(App.sound ? 0 : 1);
      autoLoginChoice.setSelectedIndex(App.autoLogin ? 0 : 1);
      languageChoice.setSelectedIndex(Strings.language);
      themeChoice.setSelectedIndex(Theme.themeIndex);
      speedChoice.setSelectedIndex(T9TextInput.speedIndex);
      languageChoice.setSelectedIndex(Strings.language);
      settingsScreen.selectItem(themeChoice);

      // Listeners are assigned only after the initial selections are made. The language choice
      // gets none; it is handed to SaveSettingsAction on the Save soft key instead.
      autoLoginChoice.listener = new AutoLoginToggle(autoLoginChoice);
      speedChoice.listener = new LanguageSelectAction(speedChoice);
      vibrateChoice.listener = new VibrateToggle(vibrateChoice);
      soundChoice.listener = new SoundToggle(soundChoice);
      themeChoice.listener = new ThemeSelectAction(themeChoice);
      settingsScreen.defaultRight = new ItemFactory(Strings.saveLabel(), new SaveSettingsAction(languageChoice));
    }
    App.getInstance().showScreen(settingsScreen);
    settingsScreen.startScroll(-1);
    App.redraw();
  }

  /**
   * Calls App.prepare, then stops at the first empty field by focusing it. If both are filled and
   * the lowercased, trimmed ID passes ViTalk.isAgreed, it connects directly. Otherwise a confirm
   * dialog carrying ConnectRetryAction is shown.
   */
  public final void login()
  {
    App.prepare();
    if (idField.getText().equals("")) {
      selectItem(idField);
    } else if (passwordField.getText().equals("")) {
      selectItem(passwordField);
    }
    else if (ViTalk.isAgreed(idField.getText().toLowerCase().trim()))
      connect();
    else
      App.getInstance().showConfirm(Strings.getConnectPrompt(), new ConnectRetryAction(this));
  }

  /**
   * Clears App state and shows a connecting dialog with a logout soft key. Nothing is sent from
   * here; the login work is left to the LoginSubmitAction stored in App.submitAction.
   */
  public final void connect()
  {
    App.getInstance().keepMenus = true;
    App.getInstance().clearAll();
    App.getInstance().showDialog(new StringBuffer().append(Strings.getConnectingPrefix()).append(idField.getText()).toString(), null, new ItemFactory(Strings.getLogoutLabel(), new LogoutAction(this)), null);
    LoginSubmitAction loginSubmit = new LoginSubmitAction(this);
    App.getInstance().submitAction = loginSubmit;
  }

  static ItemLayout getSettingsScreen() {
    return settingsScreen;
  }
}
