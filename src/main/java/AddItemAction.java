/**
 * Submits a contact name typed into a text field. An empty name only puts focus back on the field.
 * Any other name is added to App.recentContacts, an add request goes out through Alerts for
 * ContactListScreen.loginName, and the screen closes.
 */
final class AddItemAction
  implements Action
{
  private App game;
  private final T9TextInput field;
  private final Screen screen;
  private final OptionSelector choice;

  AddItemAction(App game, T9TextInput field, Screen treeMapScreenBuilder, OptionSelector treeMapScreen)
  {
    this.game = game;
    this.field = field;
    screen = treeMapScreenBuilder;
    choice = treeMapScreen;
  }

  public final void perform() {
    String name = field.getText();
    if (name.equals("")) {
      screen.selectItem(field);
      return;
    }
    App.recentContacts.addElement(name);

    Alerts.addContactById(ContactListScreen.loginName, name);
    // An exact, case-sensitive match against any entry of choice.items shows the already-added
    // message instead of the adding one. The name is still recorded and the request is still sent
    // in both cases.
    for (int i = 0; i < choice.items.length; i++)
      if (name.equals(choice.items[i])) {
        game.showMessage(new StringBuffer().append(Strings.getAlreadyAddedPrefix()).append(name).toString());
        game.removeScreen(screen);
        App.redraw();
        return;
      }
    game.showMessage(new StringBuffer().append(Strings.getAddingPrefix()).append(name).append(Strings.getAddingSuffix()).toString());
    game.removeScreen(screen);
    App.redraw();
  }
}
