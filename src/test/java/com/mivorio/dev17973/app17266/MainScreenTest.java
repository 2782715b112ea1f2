/*
 * Drives the main activity Rss3307 under Robolectric. Each test builds the activity and waits for
 * the entry list's adapter. It then takes the RssService intent the activity started, points that
 * intent's data at a feed served by HostHelper and runs it. Finally it checks the rows, the
 * pull-to-refresh header, the options menu and the item clicks. Feeds are built as RSS 2.0 strings
 * whose pubDates are set relative to the current time.
 */
package com.mivorio.dev17973.app17266;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets its own server, closed again in
	 * stop. This is also why the empty constructor declares Exception, since HostHelper's
	 * constructor throws IOException.
	 */
	private final HostHelper host = new HostHelper();
	private Rss3307 activity;
	private ListView list;

	public MainScreenTest() throws Exception {
	}

	@After
	public void stop() {
		host.stop();
	}

	private void start() {
		activity = Robolectric.buildActivity(Rss3307.class).setup().get();
		list = ((PullToRefreshListView) activity.findViewById(R.id.entry_list)).getRefreshableView();
		// The test treats a non-null adapter as the list being ready to read.
		HostHelper.waitFor(() -> list.getAdapter() != null);
	}

	/** Runs the update the activity started next, on a feed served here. */
	private void runNextUpdate(String feed) {
		// The intent must target RssService with the configured feed_url; its data is then
		// replaced with the loopback URL, so the update fetches only the served feed.
		Intent update = shadowOf(activity).getNextStartedService();
		assertEquals(RssService.class.getName(), update.getComponent().getClassName());
		assertEquals(activity.getString(R.string.feed_url), update.getDataString());
		HostHelper.runService(update.setData(Uri.parse(feed)));
	}

	private static String rss(String... items) {
		return "<rss version='2.0' xmlns:media='http://search.yahoo.com/mrss/'><channel>" + String.join("", items)
				+ "</channel></rss>";
	}

	/**
	 * The pubDate is minutesAgo minutes plus 5 seconds before now. For example, 3 gives an entry 3
	 * min 5 s old, which the row shows as "3 minutes ago", and 125 gives "2 hours ago". The title
	 * also forms the link path, so titles must be valid in a URL. more is appended inside the
	 * item, for example a media:thumbnail element.
	 */
	private static String item(String title, String description, long minutesAgo, String... more) {
		SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
		return "<item><title>" + title + "</title><link>http://example.com/" + title + "</link><description>"
				+ description + "</description><pubDate>"
				+ format.format(new Date(System.currentTimeMillis() - minutesAgo * 60000 - 5000)) + "</pubDate>"
				+ String.join("", more) + "</item>";
	}

	private String rowText(int position, int id) {
		return ((TextView) row(position).findViewById(id)).getText().toString();
	}

	private View row(int position) {
		// With a null convertView, getView builds a fresh row on every call, so two calls to row
		// for one position give different views.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void anEmptyStoreShowsTheEmptyViewThenTheUpdatedRows() throws Exception {
		start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());

		String thumb = "<media:thumbnail url='" + host.serveThumbnail() + "'/>";
		// The feed lists Older first, but the assertions expect Newer at position 0, so the list
		// orders entries newest first.
		runNextUpdate(host.serveFeed(rss(item("Older", "Second summary", 125), item("Newer", "First summary", 3, thumb))));
		HostHelper.waitFor(() -> list.getCount() == 2);
		assertEquals("Newer", rowText(0, R.id.entry_title));
		assertEquals("First summary", rowText(0, R.id.entry_description));
		assertEquals("3 minutes ago", rowText(0, R.id.entry_date));
		assertEquals("2 hours ago", rowText(1, R.id.entry_date));
		assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());

		ImageView loaded = (ImageView) row(0).findViewById(R.id.thumbnail);
		// A null tag on the thumbnail view is taken as the end of its image load; after that the
		// drawable must hold a bitmap.
		HostHelper.waitFor(() -> loaded.getTag() == null);
		assertNotNull(((BitmapDrawable) loaded.getDrawable()).getBitmap());
		// An entry without a thumbnail shows the default drawable resource.
		assertEquals(R.drawable.rss_feed_default,
				shadowOf(((ImageView) row(1).findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aPullPastTheHeaderRefreshesAndTheHeaderGoesBackAfterTheUpdate() {
		start();
		// Discards the update started at launch, so that runNextUpdate later reads the one started
		// by the pull.
		shadowOf(activity).getNextStartedService();
		PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.entry_list);
		TextView label = (TextView) pull.findViewById(R.id.pull_to_refresh_text);
		assertEquals(activity.getString(R.string.pull_label), label.getText().toString());

		long time = SystemClock.uptimeMillis();
		// Pressing at y 10 and moving to 40 and then 300 pulls the header past the point where the
		// label turns to release. Lifting at 300 starts the refresh.
		pull.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, 40, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, 300, 0));
		assertEquals(activity.getString(R.string.release_label), label.getText().toString());
		pull.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 100, 300, 0));
		assertEquals(activity.getString(R.string.refreshing_label), label.getText().toString());

		runNextUpdate(host.serveFeed(rss()));
		// The header counts as back once the view has scrolled to 0 after the update ends.
		HostHelper.waitFor(() -> pull.getScrollY() == 0);
		assertFalse(pull.isRefreshing());
		assertEquals(activity.getString(R.string.pull_label), label.getText().toString());
	}

	@Test
	public void theMenuRefreshesAndOpensAbout() {
		start();
		shadowOf(activity).getNextStartedService();
		// MenuBuilder lets the test inflate and fire menu items by calling onCreateOptionsMenu
		// directly.
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);

		menu.performIdentifierAction(R.id.menu_refresh, 0);
		// Choosing refresh from the menu puts the pull view into the refreshing state as well as
		// starting the update read below.
		assertTrue(((PullToRefreshListView) activity.findViewById(R.id.entry_list)).isRefreshing());
		runNextUpdate(host.serveFeed(rss(item("Fresh", "Summary", 1))));
		HostHelper.waitFor(() -> list.getCount() == 1);

		menu.performIdentifierAction(R.id.menu_about, 0);
		assertEquals(About855.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTapOrAPickFromTheLongPressMenuOpensTheEntry() {
		ContentValues values = new ContentValues();
		values.put("channel_id", 1);
		values.put("title", "Stored");
		values.put("link", "http://example.com/stored");
		// The entry is stored through the provider before the activity starts, so it is listed
		// without any update being run.
		Uri entry = RuntimeEnvironment.getApplication().getContentResolver().insert(EntryColumns.entriesUri, values);
		start();
		HostHelper.waitFor(() -> list.getCount() == 1);

		shadowOf(list).performItemClick(0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(RSSContentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(entry, opened.getData());
		// A plain tap opens the entry's own URI in RSSContentActivity with the SHOW_RSS_CONTENT
		// action.
		assertEquals("SHOW_RSS_CONTENT", opened.getStringExtra(RSSContentActivity.EXTRA_LINK_ACTION));

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog item index is taken from the LinkAction ordinal, so the dialog's items must
		// follow the enum's order.
		shadowOf(menu).clickOnItem(LinkAction.OPEN_LINK_IN_BROWSER.ordinal());
		opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://example.com/stored", opened.getDataString());
	}
}
