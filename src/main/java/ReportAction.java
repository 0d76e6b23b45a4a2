final class ReportAction
  implements Action
{
  private LinkTable owner;

  ReportAction(LinkTable owner)
  {
    this.owner = owner;
  }

  public final void perform() {
    String targetName = LinkTable.entries[owner.getSelectedIndex()].name;
    Message msg = new Message(4702, 47);
    PacketWriter.send(targetName, msg);
    PacketSender.send(msg);
  }
}
