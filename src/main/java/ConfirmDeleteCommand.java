/**
 * Shows a confirmation reading the delete label, the chat title and a question mark, and hands it
 * a RemoveContactCommand built around this command, which reads the chat field back.
 */
final class ConfirmDeleteCommand implements Action {
   final ChatScreen chat;

   ConfirmDeleteCommand(ChatScreen chat) {
      this.chat = chat;
   }

   public final void perform() {
      App.getInstance().showConfirm(Strings.deleteContactLabel() + ": " + this.chat.title + "?", new RemoveContactCommand(this));
   }
}
