import java.util.Vector;

// A popup menu: its entries (ItemFactory; one with a style opens that submenu) and the selected one
public final class ItemStyle {
	public Vector items;
	public int selected;
	public int position;

	public ItemStyle(Vector items) {
		this.items = items;
	}
}
