/*
 * Completes a login from LoginScreen. It lowercases and stores the ID, saves credentials and flags
 * through ViTalk, and replaces App's main, select and peer objects. It restores a saved contact
 * list if one loads, then opens the link and sends the login through Alerts.
 */
import java.util.Vector;

final class LoginSubmitAction
  implements Action
{
  private LoginScreen screen;

  LoginSubmitAction(LoginScreen screen)
  {
    this.screen = screen;
  }

  public final void perform() {
    screen.idField.setText(screen.idField.getText().toLowerCase());
    // Status selector index 1 gives status 2; index 0 gives status 1.
    int status = screen.statusChoice.getSelectedIndex() == 1 ? 2 : 1;
    ContactListScreen.displayName = (ContactListScreen.loginName = screen.idField.getText());
    ContactListScreen.status = status;
    ViTalk.setViskyId(screen.idField.getText());
    ViTalk.setViskyPw(screen.passwordField.getText());
    ViTalk.writeFlag("dating", screen.datingChoice.getSelectedIndex() == 0);
    ViTalk.writeFlag("status", screen.statusChoice.getSelectedIndex() == 0);
    App.getInstance().mainScreen = new ContactListScreen();
    App.getInstance().selectScreen = new SelectScreen();
    App.getInstance().peerInfo = new PeerInfo();
    // -1 means there is no stored record, and a null map also leaves the fresh contact list
    // untouched.
    int existingIndex = App.findRecordIndex(false);
    if (existingIndex != -1) {
      ResourceMap map = App.loadResourceMap(false, ContactListScreen.loginName);
      if (map != null) {
        App.getInstance().mainScreen.contactList.setContactList(map);
      }
    }
    App.getInstance().pendingMessages = new Vector();
    App.link.ensureOpen();
    Alerts.login(screen.idField.getText(), screen.passwordField.getText(), ContactListScreen.status, 1);
  }
}
