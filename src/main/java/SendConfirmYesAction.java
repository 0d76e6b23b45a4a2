/**
 * Accepts the send prompt: it steps back a screen, starts sending the viewer's data under its
 * title in the given chat, then shows that chat.
 */
final class SendConfirmYesAction implements Action {
  private SendConfirmAction parent;
  private final ChatScreen item;
  
  SendConfirmYesAction(final SendConfirmAction parent, final ChatScreen item) {
    this.parent = parent;
    this.item = item;
  }
  
  public final void perform() {
    App.goBack();
    final ChatScreen item = this.item;
    final String title = this.parent.owner.title;
    final PhotoViewer owner = this.parent.owner;
    item.startSend(title, owner.data);
    App.instance.showScreen(this.item);
  }
}
