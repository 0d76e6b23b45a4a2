/** The portal: a server page screen that the scripts answering the portal command fill (page id 1). */
public final class PortalScreen extends ItemLayout {
	// the portal command was sent
	public boolean loaded;

	public PortalScreen() {
		title = Strings.portalLabel();
		// Page id 1 is the page that the portal scripts fill.
		screenId = 1;
	}
}
