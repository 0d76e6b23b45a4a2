/*
 * Keeps every added item in its own list and rebuilds the inherited visible list in toggleHeader:
 * items with index -1 stay at their own y, a header is placed before the first item of each
 * section, and only the selected section's items are stacked below its header. setHeaders must run
 * before toggleHeader.
 */
import java.util.Vector;

// Layout whose items are grouped under headers; only the selected header's section is shown
public class ItemLayout extends Screen {
	public int leftMargin, totalHeight, width;
	private ToggleItem headers[];
	private int selectedHeader = -1;
	private Vector items2 = new Vector();

	public ItemLayout() {
		updateLayout();
	}

	public final void updateLayout() {
		width = screenWidth - 30;
		if(width < 100) width = 100;
		if(width > 180) width = 180;
		// Shift binds looser than minus, so this halves the spare width; with screenWidth 240,
		// width clamps to 180 and leftMargin is 30.
		leftMargin = screenWidth - width >> 1;
		totalHeight = 5;
	}

	public final void addItem(Item item) {
		if(items2.contains(item)) return;
		item.owner = this;
		items2.addElement(item);
		items.addElement(item);
		// Taken from the newest item only, not the largest bottom seen.
		totalHeight = item.y + item.height + 2;
	}

	public final void removeItem(Item i) {
		items2.removeElement(i);
		super.removeItem(i);
	}

	public final void clearItems() {
		items2.removeAllElements();
		super.clearItems();
	}

	public final void setHeaders(String[] s) {
		int n = s.length;
		headers = new ToggleItem[n];
		for(int i = 0; i < n; i++) {
			headers[i] = new ToggleItem(s[i], 0, 0, screenWidth - 1, SmileyText.getFontHeight() + 2);
			headers[i].navigator = this;
			headers[i].targetIndex = i;
		}
	}

	public final void toggleHeader(int headerIndex) {
		int y = 10, idx = 0, idx2 = 0, count;
		Item item;
		if(selectedHeader != -1) headers[selectedHeader].checked = false;
		// Toggling the already selected header collapses every section.
		if(selectedHeader == headerIndex) selectedHeader = -1;
		else {
			selectedHeader = headerIndex;
			headers[selectedHeader].checked = true;
		}
		super.clearItems();
		for(count = items2.size(), idx = 0; idx < count; idx++) {
			if((item = (Item)items2.elementAt(idx)).index == -1) {
				// Sections start below the lowest fixed item.
				if(y < item.y + item.height) y = item.y + item.height;
				super.addItem(item);
				continue;
			}
			// place the next header before the first item of its section
			if(idx2 == item.index) {
				// Adds a 10-pixel gap unless the previous item is a header.
				if(items.size() > 0 && !(items.lastElement() instanceof ToggleItem)) y += 10;
				headers[idx2].y = y;
				super.addItem(headers[idx2]);
				if(selectedHeader == item.index) selectItem(headers[idx2]);
				y += headers[idx2].height;
				idx2++;
			}
			if(selectedHeader == item.index) {
				if(item instanceof Button) y++;
				item.y = y;
				super.addItem(item);
				y += item.height;
				if(item instanceof T9TextInput) y += 5;
			}
		}
		scrollToFocus();
		// Scroll position is set straight to the target computed by scrollToFocus.
		scrollY = scrollTarget;
	}

	public final Item findItemByTag(int value) {
		int count = items2.size();
		for(int idx = 0; idx < count; idx++) {
			Item item = (Item)items2.elementAt(idx);
			if(item.tag == value) return item;
		}
		return null;
	}
}
