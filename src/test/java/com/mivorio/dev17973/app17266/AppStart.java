/*
 * Takes Rss3307 through its full lifecycle, then runs the RssService intent the activity started
 * with HostHelper.runService. It waits until the list adapter has rows and prints each row's title
 * and date, separated by a bar.
 */
package com.mivorio.dev17973.app17266;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here: launches Rss3307, runs the update it started
 * on the feed's address, and prints the rows the list then shows. Not part of the test run; see
 * README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		Rss3307 activity = Robolectric.buildActivity(Rss3307.class).setup().get();
		HostHelper.runService(shadowOf(activity).getNextStartedService());
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.entry_list)).getRefreshableView();
		HostHelper.waitFor(() -> list.getAdapter() != null && !list.getAdapter().isEmpty());
		for (int i = 0; i < list.getCount(); i++) {
			// Rows are built straight from the adapter with no recycled view, so the printout does
			// not depend on the list having been laid out.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(((TextView) row.findViewById(R.id.entry_title)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.entry_date)).getText());
		}
	}
}
