final class AddContactAction
  implements Action
{
  private App game;
  private final T9TextInput field;
  private final String name;
  private final ItemLayout screen;

  AddContactAction(App game, T9TextInput target, String contactId, ItemLayout screen)
  {
    this.game = game;
    field = target;
    name = contactId;
    this.screen = screen;
  }

  public final void perform() {
    if (field.getText().equals(""))
      return;
    game.mainScreen.chatList.getContacts().add(field.getText(), new ColumnDef(name, "", 0, "", new int[0], 0, 0));
    game.mainScreen.chatList.refresh();
    Alerts.addFriend(true, field.getText(), name);
    game.replace(screen);
  }
}
