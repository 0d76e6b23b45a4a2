/**
 * Reads the chat through the ConfirmDeleteCommand that built it. It records the title in
 * App.removedContacts, asks Alerts to remove that title under the current login name, then shows a
 * message that frames the title between the removed prefix and suffix.
 */
final class RemoveContactCommand implements Action {
   private ConfirmDeleteCommand command;

   RemoveContactCommand(ConfirmDeleteCommand command) {
      this.command = command;
   }

   public final void perform() {
      App.removedContacts.addElement(this.command.chat.title);
      Alerts.removeContact(ContactListScreen.loginName, this.command.chat.title);
      App.getInstance().showMessage(Strings.contactRemovedPrefix() + this.command.chat.title + Strings.contactRemovedSuffix());
   }
}
