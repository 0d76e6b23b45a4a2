/**
 * Closes the owner's panel: removes it, resets focus to -1 and marks it closed.
 */
final class PanelCloseAction implements Action 
{
	private CaroGameScreen owner;
	
	PanelCloseAction(CaroGameScreen comp) {
		owner = comp;
	}
 
	public final void perform() {
		owner.removeItem(owner.panel);
		owner.focusIndex = -1;
		owner.panelOpen = false;
	}
}
