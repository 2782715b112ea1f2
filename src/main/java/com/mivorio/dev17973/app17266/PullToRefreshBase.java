/*
 * Tracks a vertical drag through four states. The state goes from IDLE to PULLING once the finger
 * moves down past the touch slop while the subclass is ready, to RELEASE_TO_REFRESH once the
 * header is pulled beyond its height, and to REFRESHING after such a release or a call to
 * setRefreshing. onInterceptTouchEvent takes a drag away from the child views, onTouchEvent moves
 * the header and acts on release, and smoothScrollTo animates through a HeaderScroller posted on
 * this view's Handler.
 */
package com.mivorio.dev17973.app17266;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A PullToRefreshHeader above the content, hidden until the content is pulled down while it is at
 * its top. A pull past the header's height and its release refresh; the header then stays until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase extends LinearLayout {
	private static final int IDLE = 0;
	private static final int PULLING = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	/** The header moves half as far as the finger. */
	private static final float FRICTION = 2.0f;

	private final PullToRefreshHeader header;
	/**
	 * Measured once, before any layout. It is both the padding that hides the header and the pull
	 * distance that arms a refresh.
	 */
	private final int headerHeight;
	private final int touchSlop;
	private final Handler handler = new Handler();
	private HeaderScroller scroller;
	private RefreshListener listener;
	private int state = IDLE;
	private boolean dragging;
	private float initialY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		header = new PullToRefreshHeader(context, 1, context.getString(R.string.release_label),
				context.getString(R.string.pull_label), context.getString(R.string.refreshing_label));
		header.reset();
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		addView(header, LayoutParams.MATCH_PARENT, headerHeight);
		// A negative top padding equal to the header's height keeps the header above the visible
		// area until the view scrolls to a negative y.
		setPadding(0, -headerHeight, 0, 0);
	}

	/** True when the content is at its top, so a pull down brings in the header. */
	protected abstract boolean isReadyForPull();

	public final void setOnRefreshListener(RefreshListener listener) {
		this.listener = listener;
	}

	public final boolean isRefreshing() {
		return state == REFRESHING;
	}

	/** Shows the header refreshing, as when a refresh starts other than by a pull. */
	public final void setRefreshing() {
		state = REFRESHING;
		header.showRefreshing();
		smoothScrollTo(-headerHeight);
	}

	/** The refresh has ended: the header goes back and shows its idle state. */
	public final void onRefreshComplete() {
		state = IDLE;
		header.reset();
		smoothScrollTo(0);
	}

	/** Scrolls the header in: 0 hides it, -headerHeight shows it whole. */
	final void setHeaderScroll(int y) {
		scrollTo(0, y);
	}

	private void smoothScrollTo(int y) {
		if (scroller != null)
			scroller.stop();
		// A running scroller is stopped first, so two scrollers never move the view at once; no
		// scroller starts when the view is already at the target.
		if (getScrollY() != y) {
			scroller = new HeaderScroller(this, handler, getScrollY(), y);
			handler.post(scroller);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dragging = false;
			initialY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			startDrag(event);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			// Claims the gesture from its start only when a pull could begin, so the later moves
			// arrive here.
			return state != REFRESHING && isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			startDrag(event);
			if (dragging)
				pull(event.getY());
			return dragging;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging)
				return false;
			dragging = false;
			if (state == RELEASE_TO_REFRESH) {
				setRefreshing();
				if (listener != null)
					listener.onRefresh();
			} else {
				state = IDLE;
				smoothScrollTo(0);
			}
			return true;
		}
		return false;
	}

	private void startDrag(MotionEvent event) {
		// Screen y grows downward, so only a downward move beyond the slop counts; no drag starts
		// during a refresh.
		if (!dragging && state != REFRESHING && event.getY() - initialY > touchSlop && isReadyForPull()) {
			dragging = true;
			state = PULLING;
		}
	}

	private void pull(float y) {
		// Upward moves clamp to 0 and downward moves are halved: a finger 300 px below initialY
		// gives -150, which arms a refresh when the header is shorter than 150 px.
		int scroll = Math.round(Math.min(initialY - y, 0) / FRICTION);
		setHeaderScroll(scroll);
		if (state == PULLING && -scroll > headerHeight) {
			state = RELEASE_TO_REFRESH;
			header.showReleaseToRefresh();
		} else if (state == RELEASE_TO_REFRESH && -scroll <= headerHeight) {
			state = PULLING;
			header.showPullToRefresh();
		}
	}
}
