/*
 * Loads the entry list with a CursorLoader on the entries-list URI; the first result creates an
 * RssEntryAdapter and later results are swapped into it. refresh starts RssService on the feed
 * address from the resources, and a ResultReceiver brings the pull header back once the service
 * reports it has ended, whether it worked or not. A tap opens an entry by the link_action setting,
 * and a long press goes through showItemMenu to let the user pick how. The loader is driven by
 * hand with registerListener and startLoading, so onDestroy unregisters it and resets it.
 */
package com.mivorio.dev17973.app17266;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The launcher: the feed's entries, newest first, in a pull-to-refresh list.
 */
public class Rss3307 extends Activity implements Loader.OnLoadCompleteListener<Cursor>,
		AdapterView.OnItemClickListener {
	/**
	 * refresh reads this field and starts it loading again once it has been reset.
	 */
	Loader<Cursor> loader;
	private PullToRefreshListView pullView;
	private ListView listView;
	private RssEntryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		pullView = findViewById(R.id.entry_list);
		pullView.setOnRefreshListener(new RefreshCallback(this));
		listView = pullView.getRefreshableView();
		listView.setEmptyView(findViewById(R.id.empty));
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));

		loader = new CursorLoader(this, EntryColumns.entriesListUri, null, null, null, null);
		loader.registerListener(0, this);
		loader.startLoading();
		// Updates once at start without showing the header.
		refresh(false);
	}

	@Override
	protected void onDestroy() {
		loader.unregisterListener(this);
		loader.reset();
		super.onDestroy();
	}

	@Override
	public void onLoadComplete(Loader<Cursor> loader, Cursor cursor) {
		if (adapter != null) {
			adapter.swapCursor(cursor);
		} else {
			// show_thumbnails picks the constructor: the four-argument one when it is true, the
			// one with an extra byte argument when it is false.
			adapter = getResources().getBoolean(R.bool.show_thumbnails)
					? new RssEntryAdapter(this, cursor, listView, false)
					: new RssEntryAdapter(this, cursor, listView, false, (byte) 0);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Starts RssService on the feed's address. userAsked is true for the menu and the pull, whose
	 * header shows refreshing until the update has ended, and false for the refresh at start.
	 */
	void refresh(boolean userAsked) {
		if (loader.isReset()) {
			// RefreshMenuListener resets the loader, which closes the list's cursor: load anew.
			if (adapter != null)
				adapter.swapCursor(null);
			loader.startLoading();
		}
		// A release that arms a refresh sets the header refreshing before it calls its listener,
		// so the header is set here only when it is not already refreshing.
		if (userAsked && !pullView.isRefreshing())
			pullView.setRefreshing();
		startService(new Intent(this, RssService.class)
				.setData(Uri.parse(getString(R.string.feed_url)))
				.putExtra(RssService.EXTRA_DONE, new ResultReceiver(null) {
					@Override
					protected void onReceiveResult(int resultCode, Bundle resultData) {
						// Told off the main thread: the header goes back on it.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								pullView.onRefreshComplete();
							}
						});
					}
				}));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		menu.findItem(R.id.menu_refresh).setOnMenuItemClickListener(new RefreshMenuListener(this));
		menu.findItem(R.id.menu_about).setIntent(new Intent(this, About855.class));
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The link_action string resource must name a LinkAction constant, or valueOf throws.
		open(position, LinkAction.valueOf(getString(R.string.link_action)));
	}

	/**
	 * Offers the LinkActions for the entry at position and opens it the way picked.
	 */
	void showItemMenu(final int position) {
		new AlertDialog.Builder(this)
				.setItems(R.array.link_actions, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which indexes LinkAction.values(), so the link_actions array must list
						// its labels in the enum's declaration order.
						open(position, LinkAction.values()[which]);
					}
				})
				.show();
	}

	private void open(int position, LinkAction action) {
		// The list's item is a cursor positioned at that row; it is read here for link and _id.
		Cursor cursor = (Cursor) listView.getItemAtPosition(position);
		// Opening in the browser skips RSSContentActivity; every other action passes the entry URI
		// and the action's name.
		if (action == LinkAction.OPEN_LINK_IN_BROWSER) {
			BrowserUtils.openUrl(this, cursor.getString(cursor.getColumnIndexOrThrow("link")));
		} else {
			startActivity(new Intent(this, RSSContentActivity.class)
					.setData(ContentUris.withAppendedId(EntryColumns.entriesUri,
							cursor.getLong(cursor.getColumnIndexOrThrow("_id"))))
					.putExtra(RSSContentActivity.EXTRA_LINK_ACTION, action.name()));
		}
	}
}
