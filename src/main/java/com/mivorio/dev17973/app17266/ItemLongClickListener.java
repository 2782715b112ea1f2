/*
 * Long-pressing a list row asks Rss3307 to show the item menu for that row position. Returning
 * true consumes the press.
 */
package com.mivorio.dev17973.app17266;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final Rss3307 activity;

	ItemLongClickListener(Rss3307 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.showItemMenu(position);

		return true;
	}
}
