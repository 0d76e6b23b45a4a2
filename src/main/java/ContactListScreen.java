/*
 * Runs the main contact-list screen. The signed-in account's state lives in static fields shared
 * with the action classes. The constructor builds the options and menu soft-key menus. Other
 * methods open the forms for contacts, groups, status, nickname, password and joining. Each form
 * follows the same path: lay out labels and fields at a centered width, attach an OK action and a
 * cancel action to the soft keys, then call App.addScreen followed by App.afterOpen. Typing a
 * printable character opens a search field whose text filters the list.
 */
import java.util.Vector;

public final class ContactListScreen extends Screen {
	/**
	 * Static per-session account data, read and written by the action classes. reset() clears only
	 * the avatar, level text and color.
	 */
	public static int[] myAvatar = null;
	public ChatListView contactList;
	public static String loginName;
	public static String nickname;
	public static String displayName;
	/**
	 * SaveStatusAction sets this to 1 or 2. The status form maps 1 to its first option and any
	 * other value to its second.
	 */
	public static int status;
	public static boolean onRank;
	/**
	 * The constructor loads this from ViTalk.getStatus(loginName), turning null into empty text.
	 * SaveStatusAction writes it back.
	 */
	public static String statusMessage = "";
	public static String myLevelText;
	public static byte stateFlag;
	public static String extraText;
	public static int myColor;
	/**
	 * Items for the middle-key menu, filled by the constructor.
	 */
	private Vector secondaryItems;
	private Vector primaryItems;
	public ItemStyle primaryMenu;
	public ItemStyle secondaryMenu;
	/**
	 * True while inputField is on the screen as the search box. handleInput adds and removes it.
	 */
	private boolean searchActive;
	private final T9TextInput inputField;

	// the session ends: the list is kept for the next login
	public static void reset() {
		// The list is read through App's mainScreen rather than through an instance, so mainScreen
		// must be set when this static method runs. Only the avatar, level text and color are
		// cleared after saving.
		App.saveResourceMap(false, loginName, App.getInstance().mainScreen.contactList.getContactList());
		myAvatar = null;
		myLevelText = null;
		myColor = 0;
	}

	public final void showRenameGroupDialog() {
		String s;
		// The ungrouped pseudo-group cannot be renamed, so no dialog opens for it.
		if ((s = contactList.getSelectedGroup()).equals(Strings.ungroupedName()))
			return;
		// The prompt ends with the current name in double quotes, and the input starts with that
		// name. RenameGroupAction receives it as the name to replace.
		MenuScreen dialog;
		(dialog = new MenuScreen(Strings.renameGroupTitle(), new StringBuffer(String.valueOf(Strings
				.renameGroupPrompt())).append("\"").append(contactList.getSelectedGroup()).append("\"").toString()))
				.list.setText(s);
		dialog.setOkAction(new RenameGroupAction(this, dialog, s));
		App.getInstance().addScreen(dialog);
		App.getInstance().afterOpen();
	}

	public final void showOpenChatDialog() {
		MenuScreen dialog;
		(dialog = new MenuScreen(Strings.openChatTitle(), Strings.openChatPrompt())).setOkAction(new OpenChatAction(this, dialog));
		App.getInstance().addScreen(dialog);
		App.getInstance().afterOpen();
	}

	// mode 0 opens a chat with the contact, mode 1 shows the add-contact form
	public final void openContact(String s, int mode) {
		if (mode == 0) {
			// Fetches the chat screen for the name from App and brings it forward by its title.
			// Modes other than 0 and 1 do nothing.
			Screen chat = App.getInstance().getChat(s);
			App.getInstance().showScreenByTitle(chat.title);
			return;
		}
		if (mode == 1)
			showAddContactDialog(s);
	}

	public final void showJoinDialog() {
		Screen form;
		(form = new Screen()).title = Strings.joinTitle();
		int width;
		// Form width is the screen width minus 30, but anything above 150 becomes 180 and anything
		// below 100 becomes 100. A 240-pixel screen gives 210, so 180; a 176-pixel screen keeps
		// 146; a 128-pixel screen gives 98, so 100. Every form below uses the same rule.
		if ((width = App.screenWidth - 30) > 150)
			width = 180;
		if (width < 100)
			width = 100;
		// Shift binds looser than subtraction, so this halves the spare width to center the form:
		// (240 - 180) >> 1 = 30.
		int x = App.screenWidth - width >> 1;
		Item label = new TextLabel(Strings.joinPrompt(), x, 10, SmileyText.fontHeight);
		// Each field sits one pixel below its label and is one font height plus 6 pixels tall.
		int y = 10 + (1 + label.height);
		T9TextInput field;
		(field = new T9TextInput()).setBounds(x, y, width,
				SmileyText.fontHeight + 6);
		field.setMaxLength(100);
		field.setText("");
		form.addItem(label);
		form.addItem(field);
		form.selectItem(field);
		// The right soft key confirms through JoinAction. The left key cancels through
		// CloseMoveFormAction, the same closer the contact forms use.
		form.defaultRight = new ItemFactory(Strings.okLabel(), new JoinAction(this, field,
				form));
		form.defaultLeft = new ItemFactory(Strings.cancelLabel(), new CloseMoveFormAction(this, form));
		App.getInstance().addScreen(form);
		App.getInstance().afterOpen();
	}

	public static void openPortal() {
		// A portal screen that already exists and is loaded is simply shown again, and no command
		// is sent.
		if (App.getInstance().portalScreen != null && App.getInstance().portalScreen.loaded) {
			App.getInstance().addScreen(App.getInstance().portalScreen);
			App.getInstance().showScreen(App.getInstance().portalScreen);
			return;
		}
		App.clearKeys();
		Alerts.sendCommand(Strings.portalCommand());
		if (App.getInstance().portalScreen == null)
			App.getInstance().portalScreen = new PortalScreen();
		// Loaded is set right after sending, so later calls take the early path and do not resend
		// the command.
		App.getInstance().portalScreen.loaded = true;
		App.getInstance().addScreen(App.getInstance().portalScreen);
		App.getInstance().showScreen(App.getInstance().portalScreen);
	}

	public final void showAddContactDialog(String s) {
		// Saved before the form is added, so the index refers to the screen that was current when
		// the dialog opened.
		App.savedScreenIndex = App.getInstance().currentScreenIndex();
		Screen form;
		(form = new Screen()).title = Strings.addContactTitle();
		int width;
		if ((width = App.screenWidth - 30) > 150)
			width = 180;
		if (width < 100)
			width = 100;
		int x = App.screenWidth - width >> 1;
		Item nameLabel = new TextLabel(Strings.contactNameLabel(), x, 10, SmileyText.fontHeight);
		int y = 10 + (1 + nameLabel.height);
		T9TextInput nameField;
		(nameField = new T9TextInput()).setBounds(x, y, width,
				SmileyText.fontHeight + 6);
		nameField.setText(s);
		y += 5 + nameField.height;
		Item groupLabel = new TextLabel(Strings.groupLabel(), x, y, SmileyText.fontHeight);
		y += 1 + groupLabel.height;
		T9TextInput groupField;
		(groupField = new T9TextInput()).setBounds(x, y, width,
				SmileyText.fontHeight + 6);
		String group = contactList.getSelectedGroup();
		groupField.setText(group);
		// When the selected group is empty or is the ungrouped pseudo-group, the group field falls
		// back to "Friends".
		if (groupField.getText().equals("") || groupField.getText().equals(Strings.ungroupedName()))
			groupField.setText("Friends");
		y += 5 + groupField.height;
		Item chooseLabel = new TextLabel(Strings.chooseGroupLabel(), x, y, SmileyText.fontHeight);
		y += 1 + chooseLabel.height;
		// The selector lists every group name and starts on the selected group as read, even when
		// the text field fell back. Its listener gets both the field and the selector.
		OptionSelector groups;
		(groups = new OptionSelector(contactList.getGroupNames(), x, y, width, SmileyText.fontHeight
				+ 6)).setSelectedItem(group);
		groups.listener = new GroupSelectedForMoveAction(this, groupField, groups);
		form.addItem(nameLabel);
		form.addItem(nameField);
		form.addItem(groupLabel);
		form.addItem(groupField);
		form.addItem(chooseLabel);
		form.addItem(groups);
		form.selectItem(nameField);
		form.defaultRight = new ItemFactory(Strings.okLabel(), new AddContactAction(this, nameField,
				groupField, form));
		form.defaultLeft = new ItemFactory(Strings.cancelLabel(), new CloseMoveFormAction(this, form));
		App.instance.addScreen(form);
		App.getInstance().afterOpen();
	}

	public final void showGroupInputDialog() {
		Screen form;
		(form = new Screen()).title = Strings.groupInputTitle();
		int width;
		if ((width = App.screenWidth - 30) > 150)
			width = 180;
		if (width < 100)
			width = 100;
		int x = App.screenWidth - width >> 1;
		Item promptLabel = new TextLabel(Strings.groupInputPrompt(), x, 10, SmileyText.fontHeight);
		int y = 10 + (5 + promptLabel.height);
		T9TextInput field;
		(field = new T9TextInput()).setBounds(x, y, width,
				SmileyText.fontHeight + 6);
		y += 5 + field.height;
		Item groupLabel = new TextLabel(Strings.groupInputGroupLabel(), x, y, SmileyText.fontHeight);
		y += 1 + groupLabel.height;
		OptionSelector groups;
		(groups = new OptionSelector(contactList.getGroupNames(), x, y, width, SmileyText.fontHeight
				+ 6)).setSelectedItem(contactList.getSelectedGroup());
		form.addItem(promptLabel);
		form.addItem(field);
		form.addItem(groupLabel);
		form.addItem(groups);
		form.selectItem(field);
		// The right key confirms with the text field and the chosen group. The left key opens a
		// small menu holding the extra action and cancel, shown through ShowGroupMenuAction.
		form.defaultRight = new ItemFactory(Strings.okLabel(), new GroupInputOkAction(this, field,
				groups, form));
		Vector items;
		(items = new Vector()).addElement(new ItemFactory(Strings.groupInputExtraLabel(),
				new GroupInputExtraAction(this, field)));
		items.addElement(new ItemFactory(Strings.cancelLabel(), new CloseGroupFormAction(this, form)));
		ItemStyle menu = new ItemStyle(items);
		form.defaultLeft = new ItemFactory(Strings.menuLabel(), new ShowGroupMenuAction(this,
				menu));
		App.getInstance().addScreen(form);
		App.getInstance().afterOpen();
	}

	public final void showMoveContactDialog() {
		String name;
		// The special contact cannot be moved. The selected row's name is also used in the prompt
		// and as the contact to move.
		if ((name = contactList.getSelectedRow().name).equals(Strings.specialContactName()))
			return;
		Screen form;
		(form = new Screen()).title = Strings.moveContactTitle();
		int width;
		if ((width = App.screenWidth - 30) > 150)
			width = 180;
		if (width < 100)
			width = 100;
		int x = App.screenWidth - width >> 1;
		Item promptLabel = new TextLabel(new StringBuffer(String.valueOf(Strings
				.moveContactPrompt())).append(name).toString(), x, 10, SmileyText.fontHeight);
		int y = 10 + (5 + promptLabel.height);
		Item groupLabel = new TextLabel(Strings.groupLabel(), x, y, SmileyText.fontHeight);
		y += 1 + groupLabel.height;
		T9TextInput groupField;
		(groupField = new T9TextInput()).setBounds(x, y,
				width, SmileyText.fontHeight + 6);
		String group = contactList.getSelectedGroup();
		groupField.setText(group);
		if (groupField.getText().equals("") || groupField.getText().equals(Strings.ungroupedName()))
			groupField.setText("Friends");
		y += 5 + groupField.height;
		Item chooseLabel = new TextLabel(Strings.chooseGroupLabel(), x, y, SmileyText.fontHeight);
		y += 1 + chooseLabel.height;
		OptionSelector groups;
		(groups = new OptionSelector(contactList.getGroupNames(), x, y, width, SmileyText.fontHeight
				+ 6)).setSelectedItem(group);
		groups.listener = new GroupSelectedForMoveAction(this, groupField, groups);
		form.addItem(promptLabel);
		form.addItem(groupLabel);
		form.addItem(groupField);
		form.addItem(chooseLabel);
		form.addItem(groups);
		form.selectItem(groupField);
		// The selected group is passed as the original, so MoveContactAction can close without
		// sending when the group is left unchanged. The row name is passed as the contact to move.
		form.defaultRight = new ItemFactory(Strings.okLabel(), new MoveContactAction(this, groupField,
				form, group, name));
		form.defaultLeft = new ItemFactory(Strings.cancelLabel(), new CloseMoveFormAction(this, form));
		App.getInstance().addScreen(form);
		App.getInstance().afterOpen();
	}

	public final void showStatusDialog() {
		Screen form;
		(form = new Screen()).title = Strings.statusTitle();
		int width;
		if ((width = App.screenWidth - 30) > 150)
			width = 180;
		if (width < 100)
			width = 100;
		int x = App.screenWidth - width >> 1;
		Item messageLabel = new TextLabel(Strings.statusMessageLabel(), x, 10, SmileyText.fontHeight);
		int y = 10 + (1 + messageLabel.height);
		T9TextInput field;
		(field = new T9TextInput()).setBounds(x, y, width,
				SmileyText.fontHeight + 6);
		// Status messages are capped at 255 characters, and the field starts with the stored
		// message.
		field.setMaxLength(255);
		field.setText(statusMessage);
		y += 10 + field.height;
		Item statusLabel = new TextLabel(Strings.statusTitle(), x, y,
				SmileyText.fontHeight);
		y += 1 + statusLabel.height;
		OptionSelector choice = new OptionSelector(new String[] { Strings.availableLabel(),
				Strings.awayLabel() }, x, y, width, SmileyText.fontHeight
				+ 6);
		// Status 1 selects the first option; any other stored value selects the second.
		choice.setSelectedIndex(status == 1 ? 0 : 1);
		choice.listener = new StatusSelectedAction(this);
		form.addItem(messageLabel);
		form.addItem(field);
		form.addItem(statusLabel);
		form.addItem(choice);
		form.selectItem(field);
		form.defaultRight = new ItemFactory(Strings.okLabel(), new SaveStatusAction(this, field,
				choice, form));
		form.defaultLeft = new ItemFactory(Strings.cancelLabel(), new CloseStatusFormAction(this, form));
		App.getInstance().addScreen(form);
		App.getInstance().afterOpen();
	}

	protected final void showChangePasswordDialog() {
		Screen form;
		(form = new Screen()).title = Strings.changePasswordTitle();
		int width;
		if ((width = App.screenWidth - 30) > 150)
			width = 180;
		if (width < 100)
			width = 100;
		int x = App.screenWidth - width >> 1;
		Item currentLabel = new TextLabel(Strings.currentPasswordLabel(), x, 10, SmileyText.fontHeight);
		int y = 10 + (1 + currentLabel.height);
		// All three password fields use input mode 2, the same mode the login dialog's password
		// field is given.
		T9TextInput currentField;
		(currentField = new T9TextInput()).setInputMode(2);
		currentField.setBounds(x, y, width,
				SmileyText.fontHeight + 6);
		y += currentField.height + 6;
		Item newLabel = new TextLabel(Strings.newPasswordLabel(), x, y,
				SmileyText.fontHeight);
		y += 1 + newLabel.height;
		T9TextInput newField;
		(newField = new T9TextInput()).setInputMode(2);
		newField.setBounds(x, y, width,
				SmileyText.fontHeight + 6);
		y += newField.height + 6;
		TextLabel confirmLabel = new TextLabel(Strings.confirmPasswordLabel(), x, y,
				SmileyText.fontHeight);
		y += 1 + newLabel.height;
		T9TextInput confirmField;
		(confirmField = new T9TextInput()).setInputMode(2);
		confirmField.setBounds(x, y, width,
				SmileyText.fontHeight + 6);
		form.addItem(currentLabel);
		form.addItem(currentField);
		form.addItem(newLabel);
		form.addItem(newField);
		form.addItem(confirmLabel);
		form.addItem(confirmField);
		// Focus starts on the current-password field, which ChangePasswordAction requires to be
		// non-empty.
		form.selectItem(currentField);
		form.defaultRight = new ItemFactory(Strings.okLabel(), new ChangePasswordAction(this, currentField,
				newField, confirmField, form));
		form.defaultLeft = new ItemFactory(Strings.cancelLabel(), new ClosePasswordFormAction(this, form));
		App.getInstance().addScreen(form);
		App.getInstance().afterOpen();
	}

	public final void showYahooLoginDialog() {
		// The ID goes in the dialog's main text input and the password in a second field added
		// with mode 2. Both are prefilled from ViTalk, and OK passes the dialog and the password
		// field to the login action.
		MenuScreen dialog = new MenuScreen("Yahoo!", "Yahoo! ID");
		dialog.list.setText(ViTalk.getYahooId());
		T9TextInput password = ItemFactory.addTextField(dialog, Strings.getPasswordLabel(), 2);
		password.setText(ViTalk.getYahooPw());
		dialog.setOkAction(new YahooLoginAction(dialog, password));
		App.getInstance().addScreen(dialog);
		App.getInstance().afterOpen();
	}

	protected final void showNicknameDialog() {
		MenuScreen dialog;
		(dialog = new MenuScreen(Strings.nicknameTitle(), Strings.nicknameTitle())).list
				.setText(nickname);
		// The input starts with the current nickname, and SaveNicknameAction reads the new value
		// back from the same field.
		dialog.setOkAction(new SaveNicknameAction(this, dialog));
		App.getInstance().addScreen(dialog);
		App.getInstance().afterOpen();
	}

	public ContactListScreen() {
		super();
		onRank = ViTalk.readFlag("onrank", true);
		// loginName is read here, so it must be set before this screen is built.
		String saved = ViTalk.getStatus(loginName);
		statusMessage = saved == null ? "" : saved;
		dragDisabled = true;
		title = "Vitalk";
		// The search field is built once but only added to the screen by handleInput. Its cursor
		// is locked.
		inputField = new T9TextInput();
		inputField.cursorLocked = true;
		// Places the field just above the soft-key bar. For a 320-pixel screen with a 20-pixel bar
		// and a 14-pixel font, y = 320 - 20 - 14 - 11 = 275, and the field is 20 pixels tall.
		int inputY = Screen.screenHeight - App.softKeyHeight - SmileyText.fontHeight - 11;
		inputField.setBounds(0, inputY, Screen.screenWidth - 6,
				(SmileyText.fontHeight + 6));
		contactList = new ChatListView(1, 1, Screen.screenWidth - 3, Screen.screenHeight - 3 - App.softKeyHeight, true);
		contactList.readOnly = false;
		contactList.isAdmin = true;
		addItem(contactList);
		selectItem(contactList);
		primaryItems = new Vector();
		secondaryItems = new Vector();
		// Middle-key menu order: utilities, portal, join, service login, tools, exit.
		secondaryItems.addElement(new ItemFactory(Strings.utilitiesLabel(), new OpenUtilitiesAction(this)));
		secondaryItems.addElement(new ItemFactory(Strings.portalLabel(), new OpenPortalAction(this)));
		secondaryItems.addElement(new ItemFactory(Strings.joinTitle(), new ShowJoinDialogAction(this)));
		secondaryItems.addElement(new ItemFactory("Yahoo!", new YahooAction(this)));
		secondaryItems.addElement(new ItemFactory(Strings.toolsLabel(), new OpenToolsAction(this)));
		secondaryItems.addElement(new ItemFactory(Strings.exitLabel(), new ConfirmExitAction(this)));
		// Left-key options menu: add contact, status, list mode, rank, then the Account and Manage
		// entries.
		primaryItems.addElement(new ItemFactory(Strings.addContactTitle(), new ShowAddContactAction(this)));
		primaryItems.addElement(new ItemFactory(Strings.statusTitle(), new ShowStatusAction(this)));
		primaryItems.addElement(new ItemFactory(Strings.listModeLabel(), new ToggleListModeAction(this)));
		primaryItems.addElement(new ItemFactory(Strings.rankLabel(), new ToggleOnRankAction(this)));
		Vector accountItems;
		(accountItems = new Vector()).addElement(new ItemFactory(Strings.nicknameTitle(),
				new ShowNicknameAction(this)));
		accountItems.addElement(new ItemFactory(Strings.changePasswordTitle(),
				new ShowPasswordAction(this)));
		// The Account entry has no action of its own; its style carries the nickname and password
		// items.
		ItemFactory accountCommand;
		(accountCommand = new ItemFactory(Strings.accountLabel(), null)).style = new ItemStyle(accountItems);
		primaryItems.addElement(accountCommand);
		Vector manageItems;
		(manageItems = new Vector()).addElement(new ItemFactory(Strings.editLabel(),
				new EditEntryAction(this)));
		manageItems.addElement(new ItemFactory(Strings.deleteLabel(),
				new DeleteEntryAction(this)));
		manageItems.addElement(new ItemFactory(Strings.updateLabel(),
				new RequestUpdateAction(this)));
		manageItems.addElement(new ItemFactory(Strings.openChatLabel(),
				new ShowOpenChatAction(this)));
		manageItems.addElement(new ItemFactory(Strings.groupInputTitle(),
				new ShowGroupInputAction(this)));
		// The Manage entry likewise carries edit, delete, update, open chat and group input.
		ItemFactory manageCommand;
		(manageCommand = new ItemFactory(Strings.manageLabel(), null)).style = new ItemStyle(manageItems);
		primaryItems.addElement(manageCommand);

		primaryMenu = new ItemStyle(primaryItems);
		defaultLeft = new ItemFactory(Strings.optionsLabel(), new PrimaryMenuAction(this));
		secondaryMenu = new ItemStyle(secondaryItems);
		defaultMiddle = new ItemFactory(Strings.menuLabel(),
				new SecondaryMenuAction(this));
		Vector yahooItems = new Vector();
		yahooItems.addElement(new ItemFactory(Strings.getLoginLabel(), new ShowYahooLoginAction(this)));
		// Building this screen also replaces App's login-service menu with a single login item.
		App.getInstance().yahooMenu = new ItemStyle(yahooItems);
	}

	public static void requestUpdate() {
		// Sends a refresh request with message codes 63 and 2, then shows the wait message.
		PacketSender.send(new Message(63,
				2));
		App.getInstance().showWait(Strings.waitMessage());
	}

	public final void clearFilter() {
		contactList.setFilter("");
	}

	public final boolean handleInput(boolean[] pressed, boolean[] repeated, int[] chars) {
		// a printable character opens the search field
		if (chars[0] > 32 && !searchActive) {
			inputField.setText("");
			addItem(inputField);
			selectItem(inputField);
			searchActive = true;
		}
		// s keeps the text from before this key is processed, so a change can be detected
		// afterwards.
		String s = "";
		if (searchActive) {
			// navigation keys still go to the list while searching
			if (pressed[12]) {
				// Each key is cleared before forwarding so the base handler does not also act on
				// it. Only one of the three keys is forwarded per call.
				pressed[12] = false;
				contactList.handleKey(12);
			} else if (pressed[13]) {
				pressed[13] = false;
				contactList.handleKey(13);
			} else if (pressed[16]) {
				pressed[16] = false;
				contactList.handleKey(16);
			}
			s = inputField.getText();
		}

		// Remaining keys go to the base screen, where the focused item is the search field while
		// searching.
		super.handleInput(pressed, repeated, chars);
   
		if (searchActive) {
			// Deleting the last character closes the search. Because the text changed, the filter
			// is then reset to empty.
			if (inputField.getText().equals("")) {
				selectItem(contactList);
				removeItem(inputField);
				searchActive = false;
			}
			// The filter is reapplied only when the text changed: typing "a" then "b" filters on
			// "a", then on "ab".
			if (!inputField.getText().equals(s))
				contactList.setFilter(inputField.getText());
		}

		return true;
	}

	static void openTools(ContactListScreen screen) {
		LoginScreen.openSettings();
	}
}
