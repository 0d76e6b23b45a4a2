import org.junit.Test;
public class ScratchChatTest {
	@Test
	public void wrap() throws Exception {
		Phone.startInEnglish();
		Phone.logIn("alice", "alice123");
		ChatScreen chat = ChatTest.open("bob");
		Thread.sleep(500);
		System.out.println("VAL screenH=" + Screen.screenHeight + " contentTop=" + Screen.contentTop + " contentH=" + Screen.contentHeight + " soft=" + App.softKeyHeight + " bar=" + Screen.barHeight + " scrollY=" + chat.scrollY + " panel y=" + chat.chatPanel.y + " h=" + chat.chatPanel.height + " input y=" + chat.inputField.y + " h=" + chat.inputField.height + " canvasH=" + App.instance.getHeight());
	}
}
