/**
 * Asks the application instance to show the home screen; the chat passed in is not stored.
 */
final class OpenHomeCommand implements Action{
	
	OpenHomeCommand (ChatScreen chat){
		
	}
	
	public final void perform() {
		App.getInstance().showHome();
		
	}

}
