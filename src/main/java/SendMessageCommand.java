final class SendMessageCommand implements Action{

	private ChatScreen chat;
	private final boolean isGroup;
	
	SendMessageCommand (ChatScreen chat, boolean isGroup){
		this.chat = chat;
		this.isGroup = isGroup;
	}
	
	public final void perform() {
		String sender;
		String target;
		int type;
		
		sender = (chat.isGroup) ? PeerInfo.loginName : ContactListScreen.loginName;
		target = (isGroup) ? chat.peerId : chat.title;
		type = (isGroup) ? 2 : 1;
		Message message = new Message(27, (type == 2) ? 7 : 2);
	      PacketWriter.writeString(sender, message);
	      PacketWriter.writeString(target, message);
	      PacketSender.send(message);
	      
	      chat.chatPanel.addMessage(isGroup ? PeerInfo.displayName : ContactListScreen.displayName, Strings.buzzText(), 0);
	      App.getInstance().vibrate();
	      chat.chatPanel.scrollToBottom();
		
	}

}
