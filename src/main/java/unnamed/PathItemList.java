/*
 * Collects PathItem entries and replays them onto an android Path through PathUtils.applyItem.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathItemList {
	public List<PathItem> items;

	public PathItemList() {
		this.items = new ArrayList();
	}

	public void addItem(PathItem item) {
		this.items.add(item);
	}

	/**
	 * Applies the items from last added to first: with A, B and C added, it applies C, B, A. An
	 * empty list leaves the path untouched.
	 */
	public void drawItems(Path pathResult) {
		int i = this.items.size() - 1;
		while (i >= 0) {
			PathUtils.applyItem(pathResult, this.items.get(i));
			i--;
		}
	}
}
