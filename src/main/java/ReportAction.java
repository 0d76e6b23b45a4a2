/**
 * Sends message 4702/47 holding the name of the LinkTable item at the owner's selected index. That
 * index must lie within LinkTable.items.
 */
final class ReportAction
  implements Action
{
  private LinkTable owner;

  ReportAction(LinkTable owner)
  {
    this.owner = owner;
  }

  public final void perform() {
    String targetName = LinkTable.items[owner.getSelectedIndex()].name;
    Message msg = new Message(4702, 47);
    PacketWriter.writeString(targetName, msg);
    PacketSender.send(msg);
  }
}
