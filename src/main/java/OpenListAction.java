/*
 * Shows the given command list as a menu and keeps menus open.
 */
import java.util.Vector;

final class OpenListAction implements Action 
{
	private final Vector v;
	
	OpenListAction(CaroGameScreen caroGameScreen, Vector v) 
	{
		this.v = v;
	}

	public final void perform() {
		App.getInstance().keepMenus = true;
		App.getInstance().showMenu(new ItemStyle(v), 2);
	}
}
