/**
 * Before sending the viewer's file to the chat named by title2, refuses with a busy message if
 * that chat has peerAccepted or sending set. Otherwise it shows a confirm dialog with the size,
 * where more than 2000 bytes is given in whole KBs (5300 shows as 5 KBs) and anything else in
 * bytes.
 */
final class SendConfirmAction implements Action {
  final PhotoViewer owner;
  
  SendConfirmAction(final PhotoViewer owner) {
    this.owner = owner;
  }
  
  public final void perform() {
    final ChatScreen chat = App.getInstance().getChat(this.owner.title2);
    if (chat.peerAccepted || chat.sending) {
      App.getInstance().showMessage(Strings.chatBusyPrefix() + this.owner.title2 + ". " + Strings.waitMessage());
      return;
    }
    App.instance.showDialog(Strings.sendToPrefix() + this.owner.title2 + " file " + this.owner.title + " (" + ((this.owner.data.length > 2000) ? (this.owner.data.length / 1000) : this.owner.data.length) + ((this.owner.data.length > 2000) ? " KBs" : " bytes") + ")" + "?", null, new ItemFactory(Strings.okLabel(), new SendConfirmYesAction(this, chat)), new ItemFactory(Strings.backLabel(), new SendConfirmNoAction(this)));
  }
}
