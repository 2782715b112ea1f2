/*
 * A ListView that sends setEmptyView to its owning PullToRefreshListView, while superSetEmptyView
 * gives the owner ListView's own behaviour. getContextMenuInfo is widened to public so code
 * outside the view can read it.
 */
package com.mivorio.dev17973.app17266;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class InternalListView extends ListView implements EmptyViewSetter {

	final PullToRefreshListView owner;

	public InternalListView(PullToRefreshListView pullToRefreshListView, Context context, AttributeSet attrs) {
		super(context, attrs);
		owner = pullToRefreshListView;
	}

	public void setEmptyView(View emptyView) {
		owner.setListEmptyView(emptyView);
	}

	public void superSetEmptyView(View emptyView) {
		super.setEmptyView(emptyView);
	}

	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}

}
