/*
 * A single hook through which PullToRefreshListView reaches its list's inherited setEmptyView.
 */
package com.mivorio.dev17973.app17266;

import android.view.View;

/**
 * Lets PullToRefreshListView set the empty view on its list past the list's own redirect.
 */
interface EmptyViewSetter {
	void superSetEmptyView(View emptyView);
}
