/** The Yahoo! tab: the Yahoo buddy list, and the Yahoo account logged in through the gateway. */
public final class PeerInfo extends Screen {
	public static String loginName;
	public static String displayName;
	public final ChatListView contactList;

	public PeerInfo() {
		title = "Yahoo!";
		contactList = new ChatListView(1, 1, Screen.screenWidth - 3, Screen.screenHeight - 3 - App.softKeyHeight, true);
		addItem(contactList);
		selectItem(contactList);
		// the Yahoo! menu (login) on the left soft key, back to the Vitalk list on the right
		defaultLeft = new ItemFactory(Strings.menuLabel(), new ShowGroupMenuAction(null, App.getInstance().yahooMenu));
		defaultMiddle = new ItemFactory(Strings.homeLabel(), new OpenHomeCommand(null));
	}
}
