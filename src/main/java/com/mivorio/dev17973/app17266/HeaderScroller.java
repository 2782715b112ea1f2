/*
 * Animates a PullToRefreshBase header scroll from one Y value to another over about 190 ms,
 * reposting itself on the given Handler every 16 ms. The first run only records the start time,
 * and each later run applies the eased position. stop() ends the loop by clearing the running flag
 * and removing any pending post.
 */
package com.mivorio.dev17973.app17266;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScroller implements Runnable {

	final PullToRefreshBase target;

	private final Handler handler;
	private final int from;
	private final int to;

	private boolean running;
	private long startTime;
	private final Interpolator interpolator;

	private int currentY;

	public HeaderScroller(PullToRefreshBase target, Handler handler, int from, int to) {
		this.target = target;

		running = true;
		startTime = -1;
		currentY = -1;

		this.handler = handler;
		this.from = from;
		this.to = to;
		this.interpolator = new AccelerateDecelerateInterpolator();
	}

	public final void run() {
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {
			// Elapsed time is scaled to 0..1000 over 190 ms: 95 ms gives 500, and the ease-in-out
			// curve at 0.5 returns 0.5, so the header sits halfway between from and to.
			long normalizedTime = 1000L * (System.currentTimeMillis() - startTime) / 190L;
			normalizedTime = Math.max(Math.min(normalizedTime, 1000L), 0);

			int deltaY = Math.round((from - to) * interpolator.getInterpolation(normalizedTime / 1000f));
			currentY = from - deltaY;
			target.setHeaderScroll(currentY);
		}

		// If we're not at the target Y, keep going...
		if (running && to != currentY) {
			handler.postDelayed(this, 16);
		}
	}

	public final void stop() {
		running = false;
		handler.removeCallbacks(this);
	}

}
