/**
 * Builds a selection screen listing the main screen's contacts so the photo can go to several
 * chats; OK hands the screen to SendFilesAction and Back to CancelTransferAction.
 */
final class OpenEditorAction implements Action {
  final PhotoViewer owner;
  
  OpenEditorAction(final PhotoViewer owner) {
    this.owner = owner;
  }
  
  public final void perform() {
    final SelectScreen screen = new SelectScreen();
    final SelectScreen list = screen;
    final String title = this.owner.title;
    final SelectScreen list2 = list;
    // The screen's default list is swapped for an editable ChatListView sized to the content area
    // minus the app bar.
    list.removeItem(list2.images);
    list2.images = null;
    list2.images = new ChatListView(1, 1, Screen.screenWidth - 3, Screen.contentHeight - 3 - App.barHeight, true);
    list2.images.readOnly = false;
    list2.addItem(list2.images);
    list2.selectItem(list2.images);
    list2.images.setTyping(true);
    // Uses the main screen contact list's contacts, hint lines and rows.
    list2.images.setContactList(App.getInstance().mainScreen.contactList.contactList);
    list2.images.hintLines = App.getInstance().mainScreen.contactList.hintLines;
    list2.images.rows = App.getInstance().mainScreen.contactList.rows;
    list2.title = title;
    list.defaultLeft = new ItemFactory(Strings.okLabel(), new SendFilesAction(this, screen));
    list.defaultMiddle = new ItemFactory(Strings.backLabel(), new CancelTransferAction(this, screen));
    App.getInstance().addScreen(screen);
    App.getInstance().showScreen(screen);
  }
}
