/*
 * For each intent, downloads the feed, finds or creates its channel row, and parses the entries
 * into the provider through EntryBuilder, using three boolean settings from the resources. It then
 * stamps the channel's last_update. Any exception, whether from the network, the parser or the
 * provider, becomes a toast posted to the main looper. The receiver is told afterwards in every
 * case.
 */
package com.mivorio.dev17973.app17266;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import java.io.InputStream;
import java.net.URL;

/**
 * Updates the feed whose address is the intent's data, on the service's worker thread. When it has
 * ended, worked or not, the ResultReceiver in EXTRA_DONE, if any, is told.
 */
public final class RssService extends IntentService {
	static final String EXTRA_DONE = "done";

	public RssService() {
		super("RssService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String address = intent.getDataString();
		try {
			InputStream stream = new URL(address).openStream();
			try {
				ContentResolver resolver = getContentResolver();
				// The channel is looked up by the address itself, so repeat updates of one address
				// reuse its row.
				long channelId = channelId(resolver, address);
				Resources settings = getResources();
				new FeedParserHandler(settings.getBoolean(R.bool.show_thumbnails),
						settings.getBoolean(R.bool.youtube_feed), settings.getBoolean(R.bool.media_content))
						.parse(stream, new EntryBuilder(resolver, channelId));

				ContentValues values = new ContentValues();
				// Reached only when parsing finished without an exception, so a failed update
				// leaves last_update unchanged.
				values.put("last_update", FeedUtils.currentDate());
				resolver.update(ChannelColumns.channelsUri, values, "_id=?",
						new String[] { String.valueOf(channelId) });
			} finally {
				stream.close();
			}
		} catch (Exception e) {
			// Posted to the main looper so the toast is shown from the main thread.
			new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, getString(R.string.update_failed)));
		}
		ResultReceiver done = intent.getParcelableExtra(EXTRA_DONE);
		if (done != null)
			done.send(0, null);
	}

	/**
	 * The channel row of the feed's address, added when there is none.
	 */
	private static long channelId(ContentResolver resolver, String address) {
		Cursor cursor = resolver.query(ChannelColumns.channelsUri, new String[] { "_id" }, "link=?",
				new String[] { address }, null);
		try {
			if (cursor.moveToFirst())
				return cursor.getLong(0);
		} finally {
			cursor.close();
		}
		ContentValues values = new ContentValues();
		values.put("link", address);
		return ContentUris.parseId(resolver.insert(ChannelColumns.channelsUri, values));
	}
}
