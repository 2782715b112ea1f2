/*
 * Menu item handler that resets the activity's loader when one exists, then calls refresh(true)
 * and reports the click as handled.
 */
package com.mivorio.dev17973.app17266;

import android.view.MenuItem;

final class RefreshMenuListener implements MenuItem.OnMenuItemClickListener {
	final Rss3307 activity;
	
	RefreshMenuListener(Rss3307 activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (activity.loader != null)
			activity.loader.reset();
		activity.refresh(true);
		return true;
	}
}
