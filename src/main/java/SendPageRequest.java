/**
 * Sends message 4602/46 holding the name of the LinkTable item at the owner's selected index. That
 * index must lie within LinkTable.items.
 */
final class SendPageRequest
  implements Action
{
  private LinkTable owner;

  SendPageRequest(LinkTable owner)
  {
    this.owner = owner;
  }

  public final void perform() {
    String targetName = LinkTable.items[owner.getSelectedIndex()].name;
    Message msg = new Message(4602, 46);
    PacketWriter.writeString(targetName, msg);
    PacketSender.send(msg);
  }
}
