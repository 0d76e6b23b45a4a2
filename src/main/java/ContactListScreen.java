import java.util.Vector;

public final class ContactListScreen extends Panel {
	public static int[] cachedList = null;
	public ContactListView contactList;
	public static String userName;
	public static String nickname;
	public static String displayName;
	public static int status;
	public static boolean onRank;
	public static String statusMessage = "";
	public static String cachedName;
	public static byte stateFlag;
	public static String extraText;
	public static int cachedCount;
	private Vector secondaryItems;
	private Vector primaryItems;
	public Menu primaryMenu;
	public Menu secondaryMenu;
	private boolean searchActive;
	private final InputField inputField;

	public static void reset() {
		cachedList = null;
		cachedName = null;
		cachedCount = 0;
	}

	public final void showRenameGroupDialog() {
		String s;
		if ((s = contactList.getSelectedGroup()).equals(Texts.ungroupedName()))
			return;
		InputDialog dialog;
		(dialog = new InputDialog(Texts.renameGroupTitle(), new StringBuffer(String.valueOf(Texts
				.renameGroupPrompt())).append("\"").append(contactList.getSelectedGroup()).append("\"").toString()))
				.list.setText(s);
		dialog.setOkAction(new RenameGroupAction(this, dialog, s));
		MainCanvas.getInstance().addScreen(dialog);
		MainCanvas.getInstance().afterOpen();
	}

	public final void showOpenChatDialog() {
		InputDialog dialog;
		(dialog = new InputDialog(Texts.openChatTitle(), Texts.openChatPrompt())).setOkAction(new OpenChatAction(this, dialog));
		MainCanvas.getInstance().addScreen(dialog);
		MainCanvas.getInstance().afterOpen();
	}

	// mode 0 opens a chat with the contact, mode 1 shows the add-contact form
	public final void openContact(String s, int mode) {
		if (mode == 0) {
			Panel chat = MainCanvas.getInstance().openChat(s);
			MainCanvas.getInstance().selectScreen(chat.title);
			return;
		}
		if (mode == 1)
			showAddContactDialog(s);
	}

	public final void showJoinDialog() {
		Panel form;
		(form = new Panel()).title = Texts.joinTitle();
		int width;
		if ((width = DeviceInfo.screenHeight - 30) > 150)
			width = 180;
		if (width < 100)
			width = 100;
		int x = DeviceInfo.screenHeight - width >> 1;
		Widget label = new Label(Texts.joinPrompt(), x, 10, Fonts.fontHeight);
		int y = 10 + (1 + label.height);
		InputField field;
		(field = new InputField()).setBounds(x, y, width,
				Fonts.fontHeight + 6);
		field.setMaxLength(100);
		field.setText("");
		int fieldHeight = field.height;
		form.addItem(label);
		form.addItem(field);
		form.selectItem(field);
		form.defaultRight = new MenuCommand(Texts.okLabel(), new JoinAction(this, field,
				form));
		form.defaultLeft = new MenuCommand(Texts.cancelLabel(), new CloseJoinFormAction(this, form));
		MainCanvas.getInstance().addScreen(form);
		MainCanvas.getInstance().afterOpen();
	}

	public static void openPortal() {
		if (MainCanvas.getInstance().portalScreen != null && MainCanvas.getInstance().portalScreen.page.loaded) {
			MainCanvas.getInstance().addScreen(MainCanvas.getInstance().portalScreen);
			MainCanvas.getInstance().showScreen(MainCanvas.getInstance().portalScreen);
			return;
		}
		DeviceInfo.clearKeys();
		Protocol.sendCommand(Texts.portalCommand());
		if (MainCanvas.getInstance().portalScreen == null)
			MainCanvas.getInstance().portalScreen = new PortalScreen();
		MainCanvas.getInstance().portalScreen.page.loaded = true;
		MainCanvas.getInstance().addScreen(MainCanvas.getInstance().portalScreen);
		MainCanvas.getInstance().showScreen(MainCanvas.getInstance().portalScreen);
	}

	public final void showAddContactDialog(String s) {
		MainCanvas.savedState = MainCanvas.getInstance().getState();
		Panel form;
		(form = new Panel()).title = Texts.addContactTitle();
		int width;
		if ((width = DeviceInfo.screenHeight - 30) > 150)
			width = 180;
		if (width < 100)
			width = 100;
		int x = DeviceInfo.screenHeight - width >> 1;
		Widget nameLabel = new Label(Texts.contactNameLabel(), x, 10, Fonts.fontHeight);
		int y = 10 + (1 + nameLabel.height);
		InputField nameField;
		(nameField = new InputField()).setBounds(x, y, width,
				Fonts.fontHeight + 6);
		nameField.setText(s);
		y += 5 + nameField.height;
		Widget groupLabel = new Label(Texts.groupLabel(), x, y, Fonts.fontHeight);
		y += 1 + groupLabel.height;
		InputField groupField;
		(groupField = new InputField()).setBounds(x, y, width,
				Fonts.fontHeight + 6);
		String group = contactList.getSelectedGroup();
		groupField.setText(group);
		if (groupField.getText().equals("") || groupField.getText().equals(Texts.ungroupedName()))
			groupField.setText("Friends");
		y += 5 + groupField.height;
		Widget chooseLabel = new Label(Texts.chooseGroupLabel(), x, y, Fonts.fontHeight);
		y += 1 + chooseLabel.height;
		Selector groups;
		(groups = new Selector(contactList.getGroupNames(), x, y, width, Fonts.fontHeight
				+ 6)).selectItem(group);
		groups.listener = new GroupSelectedForAddAction(this, groupField, groups);
		form.addItem(nameLabel);
		form.addItem(nameField);
		form.addItem(groupLabel);
		form.addItem(groupField);
		form.addItem(chooseLabel);
		form.addItem(groups);
		form.selectItem(nameField);
		form.defaultRight = new MenuCommand(Texts.okLabel(), new AddContactAction(this, nameField,
				groupField, form));
		form.defaultLeft = new MenuCommand(Texts.cancelLabel(), new CloseAddFormAction(this, form));
		MainCanvas.instance.pushScreen(form);
		MainCanvas.getInstance().afterOpen();
	}

	public final void showGroupInputDialog() {
		Panel form;
		(form = new Panel()).title = Texts.groupInputTitle();
		int width;
		if ((width = DeviceInfo.screenHeight - 30) > 150)
			width = 180;
		if (width < 100)
			width = 100;
		int x = DeviceInfo.screenHeight - width >> 1;
		Widget promptLabel = new Label(Texts.groupInputPrompt(), x, 10, Fonts.fontHeight);
		int y = 10 + (5 + promptLabel.height);
		InputField field;
		(field = new InputField()).setBounds(x, y, width,
				Fonts.fontHeight + 6);
		y += 5 + field.height;
		Widget groupLabel = new Label(Texts.groupInputGroupLabel(), x, y, Fonts.fontHeight);
		y += 1 + groupLabel.height;
		Selector groups;
		(groups = new Selector(contactList.getGroupNames(), x, y, width, Fonts.fontHeight
				+ 6)).selectItem(contactList.getSelectedGroup());
		form.addItem(promptLabel);
		form.addItem(field);
		form.addItem(groupLabel);
		form.addItem(groups);
		form.selectItem(field);
		form.defaultRight = new MenuCommand(Texts.okLabel(), new GroupInputOkAction(this, field,
				groups, form));
		Vector items;
		(items = new Vector()).addElement(new MenuCommand(Texts.groupInputExtraLabel(),
				new GroupInputExtraAction(this, field)));
		items.addElement(new MenuCommand(Texts.cancelLabel(), new CloseGroupFormAction(this, form)));
		Menu menu = new Menu(items);
		form.defaultLeft = new MenuCommand(Texts.menuLabel(), new ShowGroupMenuAction(this,
				menu));
		MainCanvas.getInstance().addScreen(form);
		MainCanvas.getInstance().afterOpen();
	}

	public final void showMoveContactDialog() {
		String name;
		if ((name = contactList.getSelectedEntry().name).equals(Texts.reservedContactName()))
			return;
		Panel form;
		(form = new Panel()).title = Texts.moveContactTitle();
		int width;
		if ((width = DeviceInfo.screenHeight - 30) > 150)
			width = 180;
		if (width < 100)
			width = 100;
		int x = DeviceInfo.screenHeight - width >> 1;
		Widget promptLabel = new Label(new StringBuffer(String.valueOf(Texts
				.moveContactPrompt())).append(name).toString(), x, 10, Fonts.fontHeight);
		int y = 10 + (5 + promptLabel.height);
		Widget groupLabel = new Label(Texts.groupLabel(), x, y, Fonts.fontHeight);
		y += 1 + groupLabel.height;
		InputField groupField;
		(groupField = new InputField()).setBounds(x, y,
				width, Fonts.fontHeight + 6);
		String group = contactList.getSelectedGroup();
		groupField.setText(group);
		if (groupField.getText().equals("") || groupField.getText().equals(Texts.ungroupedName()))
			groupField.setText("Friends");
		y += 5 + groupField.height;
		Widget chooseLabel = new Label(Texts.chooseGroupLabel(), x, y, Fonts.fontHeight);
		y += 1 + chooseLabel.height;
		Selector groups;
		(groups = new Selector(contactList.getGroupNames(), x, y, width, Fonts.fontHeight
				+ 6)).selectItem(group);
		groups.listener = new GroupSelectedForMoveAction(this, groupField, groups);
		form.addItem(promptLabel);
		form.addItem(groupLabel);
		form.addItem(groupField);
		form.addItem(chooseLabel);
		form.addItem(groups);
		form.selectItem(groupField);
		form.defaultRight = new MenuCommand(Texts.okLabel(), new MoveContactAction(this, groupField,
				form, group, name));
		form.defaultLeft = new MenuCommand(Texts.cancelLabel(), new CloseMoveFormAction(this, form));
		MainCanvas.getInstance().addScreen(form);
		MainCanvas.getInstance().afterOpen();
	}

	public final void showStatusDialog() {
		Panel form;
		(form = new Panel()).title = Texts.statusTitle();
		int width;
		if ((width = DeviceInfo.screenHeight - 30) > 150)
			width = 180;
		if (width < 100)
			width = 100;
		int x = DeviceInfo.screenHeight - width >> 1;
		Widget messageLabel = new Label(Texts.statusMessageLabel(), x, 10, Fonts.fontHeight);
		int y = 10 + (1 + messageLabel.height);
		InputField field;
		(field = new InputField()).setBounds(x, y, width,
				Fonts.fontHeight + 6);
		field.setMaxLength(255);
		field.setText(statusMessage);
		y += 10 + field.height;
		Widget statusLabel = new Label(Texts.statusTitle(), x, y,
				Fonts.fontHeight);
		y += 1 + statusLabel.height;
		Selector choice = new Selector(new String[] { Texts.availableLabel(),
				Texts.awayLabel() }, x, y, width, Fonts.fontHeight
				+ 6);
		int fieldHeight = field.height;
		choice.setSelectedIndex(status == 1 ? 0 : 1);
		choice.listener = new StatusSelectedAction(this);
		form.addItem(messageLabel);
		form.addItem(field);
		form.addItem(statusLabel);
		form.addItem(choice);
		form.selectItem(field);
		form.defaultRight = new MenuCommand(Texts.okLabel(), new SaveStatusAction(this, field,
				choice, form));
		form.defaultLeft = new MenuCommand(Texts.cancelLabel(), new CloseStatusFormAction(this, form));
		MainCanvas.getInstance().addScreen(form);
		MainCanvas.getInstance().afterOpen();
	}

	protected final void showChangePasswordDialog() {
		Panel form;
		(form = new Panel()).title = Texts.changePasswordTitle();
		int width;
		if ((width = DeviceInfo.screenHeight - 30) > 150)
			width = 180;
		if (width < 100)
			width = 100;
		int x = DeviceInfo.screenHeight - width >> 1;
		Widget currentLabel = new Label(Texts.currentPasswordLabel(), x, 10, Fonts.fontHeight);
		int y = 10 + (1 + currentLabel.height);
		InputField currentField;
		(currentField = new InputField()).setInputMode(2);
		currentField.setBounds(x, y, width,
				Fonts.fontHeight + 6);
		y += currentField.height + 6;
		Widget newLabel = new Label(Texts.newPasswordLabel(), x, y,
				Fonts.fontHeight);
		y += 1 + newLabel.height;
		InputField newField;
		(newField = new InputField()).setInputMode(2);
		newField.setBounds(x, y, width,
				Fonts.fontHeight + 6);
		y += newField.height + 6;
		Label confirmLabel = new Label(Texts.confirmPasswordLabel(), x, y,
				Fonts.fontHeight);
		y += 1 + newLabel.height;
		InputField confirmField;
		(confirmField = new InputField()).setInputMode(2);
		confirmField.setBounds(x, y, width,
				Fonts.fontHeight + 6);
		int fieldHeight = newField.height;
		form.addItem(currentLabel);
		form.addItem(currentField);
		form.addItem(newLabel);
		form.addItem(newField);
		form.addItem(confirmLabel);
		form.addItem(confirmField);
		form.selectItem(currentField);
		form.defaultRight = new MenuCommand(Texts.okLabel(), new ChangePasswordAction(this, currentField,
				newField, confirmField, form));
		form.defaultLeft = new MenuCommand(Texts.cancelLabel(), new ClosePasswordFormAction(this, form));
		MainCanvas.getInstance().addScreen(form);
		MainCanvas.getInstance().afterOpen();
	}

	protected final void showNicknameDialog() {
		InputDialog dialog;
		(dialog = new InputDialog(Texts.nicknameTitle(), Texts.nicknameTitle())).list
				.setText(nickname);
		dialog.setOkAction(new SaveNicknameAction(this, dialog));
		MainCanvas.getInstance().addScreen(dialog);
		MainCanvas.getInstance().afterOpen();
	}

	public ContactListScreen() {
		super();
		onRank = ViTalk.readFlag("onrank", true);
		dragDisabled = true;
		title = "Vitalk";
		inputField = new InputField();
		inputField.cursorLocked = true;
		int inputY = Panel.screenHeight - MainCanvas.softKeyHeight - Fonts.fontHeight - 11;
		inputField.setBounds(0, inputY, Panel.screenWidth - 6,
				(Fonts.fontHeight + 6));
		contactList = new ContactListView(1, 1, Panel.screenWidth - 3, Panel.screenHeight - 3 - MainCanvas.softKeyHeight, true);
		contactList.readOnly = false;
		contactList.isAdmin = true;
		addItem(contactList);
		selectItem(contactList);
		primaryItems = new Vector();
		secondaryItems = new Vector();
		secondaryItems.addElement(new MenuCommand(Texts.utilitiesLabel(), new OpenUtilitiesAction(this)));
		secondaryItems.addElement(new MenuCommand(Texts.portalLabel(), new OpenPortalAction(this)));
		secondaryItems.addElement(new MenuCommand(Texts.joinTitle(), new ShowJoinDialogAction(this)));
		secondaryItems.addElement(new MenuCommand("Yahoo!", new YahooAction(this)));
		secondaryItems.addElement(new MenuCommand(Texts.toolsLabel(), new OpenToolsAction(this)));
		secondaryItems.addElement(new MenuCommand(Texts.exitLabel(), new ConfirmExitAction(this)));
		primaryItems.addElement(new MenuCommand(Texts.addContactTitle(), new ShowAddContactAction(this)));
		primaryItems.addElement(new MenuCommand(Texts.statusTitle(), new ShowStatusAction(this)));
		primaryItems.addElement(new MenuCommand(Texts.listModeLabel(), new ToggleListModeAction(this)));
		primaryItems.addElement(new MenuCommand(Texts.rankLabel(), new ToggleOnRankAction(this)));
		Vector accountItems;
		(accountItems = new Vector()).addElement(new MenuCommand(Texts.nicknameTitle(),
				new ShowNicknameAction(this)));
		accountItems.addElement(new MenuCommand(Texts.changePasswordTitle(),
				new ShowPasswordAction(this)));
		MenuCommand accountCommand;
		(accountCommand = new MenuCommand(Texts.accountLabel(), null)).style = new Menu(accountItems);
		primaryItems.addElement(accountCommand);
		Vector manageItems;
		(manageItems = new Vector()).addElement(new MenuCommand(Texts.editLabel(),
				new EditEntryAction(this)));
		manageItems.addElement(new MenuCommand(Texts.deleteLabel(),
				new DeleteEntryAction(this)));
		manageItems.addElement(new MenuCommand(Texts.updateLabel(),
				new RequestUpdateAction(this)));
		manageItems.addElement(new MenuCommand(Texts.openChatLabel(),
				new ShowOpenChatAction(this)));
		manageItems.addElement(new MenuCommand(Texts.groupInputTitle(),
				new ShowGroupInputAction(this)));
		MenuCommand manageCommand;
		(manageCommand = new MenuCommand(Texts.manageLabel(), null)).style = new Menu(manageItems);
		primaryItems.addElement(manageCommand);

		primaryMenu = new Menu(primaryItems);
		defaultLeft = new MenuCommand(Texts.optionsLabel(), new PrimaryMenuAction(this));
		secondaryMenu = new Menu(secondaryItems);
		defaultCenter = new MenuCommand(Texts.menuLabel(),
				new SecondaryMenuAction(this));
	}

	public static void requestUpdate() {
		Packet packet;
		PacketSender.send(packet = new Packet(63,
				2));
		MainCanvas.getInstance().showStatus(Texts.waitMessage());
	}

	public final void clearFilter() {
		if (contactList.filteredEntries != null)
			contactList.filteredEntries.removeAllElements();
		contactList.filteredEntries = null;
		contactList.filterSource = null;
	}

	public final boolean handleInput(boolean[] pressed, boolean[] repeated, int[] chars) {
		// a printable character opens the search field
		if (chars[0] > 32 && !searchActive) {
			inputField.setText("");
			addItem(inputField);
			selectItem(inputField);
			searchActive = true;
		}
		String s = "";
		if (searchActive) {
			// navigation keys still go to the list while searching
			if (pressed[12]) {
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

		super.handleInput(pressed, repeated, chars);
   
		if (searchActive) {
			if (inputField.getText().equals("")) {
				selectItem(contactList);
				removeItem(inputField);
				searchActive = false;
			}
			if (!inputField.getText().equals(s))
				contactList.filter(inputField.getText());
		}

		return true;
	}

	static void openTools(ContactListScreen screen) {
		Tools.open();
	}
}
