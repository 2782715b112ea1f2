/*
 * Inflates the pull-to-refresh header layout into this FrameLayout and switches it among pulling,
 * release-to-refresh and refreshing states. Each state sets its own label. The pull and release
 * states turn the arrow with a 150 ms linear flip that keeps its end position. Refreshing hides
 * the arrow and shows the progress bar, and reset restores the pulling look.
 */
package com.mivorio.dev17973.app17266;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout {

	private final TextView text;
	private final ImageView arrow;
	private final ProgressBar progress;
	private final Animation flipAnimation;
	private final Animation reverseFlipAnimation;

	private String releaseLabel;
	private String pullLabel;
	private String refreshingLabel;

	public PullToRefreshHeader(Context context, int direction, String releaseLabel, String pullLabel, String refreshingLabel) {
		super(context);

		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
		text = header.findViewById(R.id.pull_to_refresh_text);
		arrow = header.findViewById(R.id.pull_to_refresh_image);
		progress = header.findViewById(R.id.pull_to_refresh_progress);

		LinearInterpolator interpolator = new LinearInterpolator();

		// Turns the arrow half a turn around its centre; fill-after keeps it reversed once the
		// animation ends.
		flipAnimation = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(interpolator);
		flipAnimation.setDuration(150);
		flipAnimation.setFillAfter(true);

		// Exact inverse of the flip, starting at -180 so the arrow turns back from its reversed
		// pose.
		reverseFlipAnimation = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(interpolator);
		reverseFlipAnimation.setDuration(150);
		reverseFlipAnimation.setFillAfter(true);

		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;

		// Direction 2 shows the up arrow; any other value shows the down arrow.
		switch (direction) {
		case 2:
			arrow.setImageResource(R.drawable.pulltorefresh_up_arrow);
			break;
		default:
			arrow.setImageResource(R.drawable.pulltorefresh_down_arrow);
			break;
		}
	}

	/**
	 * Restores the initial look after refreshing: pull label, arrow visible, progress bar gone.
	 */
	public final void reset() {
		text.setText(pullLabel);
		arrow.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
	}

	public final void showReleaseToRefresh() {
		text.setText(releaseLabel);
		// Clearing first means the flip always starts from its beginning, even if the reverse flip
		// is still running.
		arrow.clearAnimation();
		arrow.startAnimation(flipAnimation);
	}

	public final void showRefreshing() {
		text.setText(refreshingLabel);
		arrow.clearAnimation();
		// INVISIBLE rather than GONE keeps the arrow's space in the layout while the progress bar
		// shows.
		arrow.setVisibility(View.INVISIBLE);
		progress.setVisibility(View.VISIBLE);
	}

	public final void showPullToRefresh() {
		text.setText(pullLabel);
		arrow.clearAnimation();
		arrow.startAnimation(reverseFlipAnimation);
	}

	public final void setTextColor(int color) {
		text.setTextColor(color);
	}

}
