/**
 * Sends a buzz to the peer. The screen's isYahoo picks the sender, while the flag given at
 * construction picks the target, the display name and the Message arguments. It then echoes the
 * buzz text into the log, vibrates and scrolls to the bottom.
 */
final class SendMessageCommand implements Action{

	private ChatScreen chat;
	private final boolean yahoo;
	
	SendMessageCommand (ChatScreen chat, boolean yahoo){
		this.chat = chat;
		this.yahoo = yahoo;
	}
	
	public final void perform() {
		String sender;
		String target;
		int type;
		
		sender = (chat.isYahoo) ? PeerInfo.loginName : ContactListScreen.loginName;
		target = (yahoo) ? chat.peerId : chat.title;
		type = (yahoo) ? 2 : 1;
		Message message = new Message(27, (type == 2) ? 7 : 2);
	      PacketWriter.writeString(sender, message);
	      PacketWriter.writeString(target, message);
	      PacketSender.send(message);
	      
	      chat.chatPanel.addMessage(yahoo ? PeerInfo.displayName : ContactListScreen.displayName, Strings.buzzText(), 0);
	      App.getInstance().vibrate();
	      chat.chatPanel.scrollToBottom();
		
	}

}
