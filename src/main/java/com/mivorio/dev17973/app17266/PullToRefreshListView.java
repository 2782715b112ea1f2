/*
 * Places an InternalListView inside a FrameLayout below the header that PullToRefreshBase adds.
 * setListEmptyView moves the empty view into that frame and then sets it on the list through
 * superSetEmptyView. isReadyForPull is true when the list has no children, or when position 0 is
 * shown with its top not above the list.
 */
package com.mivorio.dev17973.app17266;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A list under a pull-to-refresh header. The list's empty view is moved in beside the list, so
 * an empty list can be pulled too.
 */
public final class PullToRefreshListView extends PullToRefreshBase {
	private final InternalListView list;
	private final FrameLayout content;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		list = new InternalListView(this, context, attrs);
		list.setId(android.R.id.list);
		content = new FrameLayout(context);
		content.addView(list, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public ListView getRefreshableView() {
		return list;
	}

	void setListEmptyView(View emptyView) {
		// A view can have only one parent, so it is detached before addView.
		if (emptyView.getParent() instanceof ViewGroup)
			((ViewGroup) emptyView.getParent()).removeView(emptyView);
		content.addView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		list.superSetEmptyView(emptyView);
	}

	@Override
	protected boolean isReadyForPull() {
		View first = list.getChildAt(0);
		return list.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
	}
}
