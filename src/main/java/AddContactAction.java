/**
 * Adds a contact when performed. The ID comes from field and the name comes from the constructor,
 * or from nameField when one is set. If either is empty, nothing happens. Otherwise the contact is
 * stored, the list rows are rebuilt, Alerts.addFriend is called and the screen is removed.
 */
final class AddContactAction
  implements Action
{
  private App game;
  private final T9TextInput field;
  private String name;
  private final Screen screen;
  private T9TextInput nameField;

  AddContactAction(App game, T9TextInput target, String contactId, Screen screen)
  {
    this.game = game;
    field = target;
    name = contactId;
    this.screen = screen;
  }

  // the add-contact form of the contact list, where the ID is typed too
  AddContactAction(ContactListScreen owner, T9TextInput nameField, T9TextInput groupField, Screen screen)
  {
    this(App.getInstance(), groupField, "", screen);
    this.nameField = nameField;
  }

  public final void perform() {
    // The name is read here, so text typed after construction counts; the four-argument
    // constructor leaves nameField null.
    if (nameField != null)
      name = nameField.getText().trim();
    if (field.getText().equals(""))
      return;
    if (name.equals(""))
      return;
    game.mainScreen.contactList.getContactList().addContact(field.getText(), new ColumnDef(name, "", 0, "", new int[0], 0, 0));
    // The rows are rebuilt after addContact so that the list shows the new entry.
    game.mainScreen.contactList.rebuildRows();
    Alerts.addFriend(true, field.getText(), name);
    game.removeScreen(screen);
  }
}
