final class SendPageRequest
  implements Action
{
  private LinkTable owner;

  SendPageRequest(LinkTable owner)
  {
    this.owner = owner;
  }

  public final void perform() {
    String targetName = LinkTable.entries[owner.getSelectedIndex()].name;
    Message msg = new Message(4602, 46);
    PacketWriter.send(targetName, msg);
    PacketSender.send(msg);
  }
}
