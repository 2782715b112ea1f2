/*
 * Exposes the rssfeed_channel and rssfeed_entry tables from DatabaseHelper. Every operation turns
 * the URI into a code with match, which throws on an unknown URI, and then into a table. The
 * single-entry pattern adds the row id to the caller's selection. Entry inserts are first looked
 * up by channel and link, and a new row gets a cache path that openFile later opens. Every write
 * notifies the observers of the affected URIs.
 */
package com.mivorio.dev17973.app17266;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Channels and entries over DatabaseHelper. entries/# is one entry, whose thumbnail file is named
 * by its _data column; entrieslist lists the entries newest first.
 */
public final class RSSFeedProvider extends ContentProvider {
	private static final String AUTHORITY = "com.mivorio.dev17973.app17266.provider.RSSFeed";
	private static final int CHANNELS = 1;
	private static final int ENTRIES = 2;
	private static final int ENTRY = 3;
	private static final int ENTRIES_LIST = 4;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
		MATCHER.addURI(AUTHORITY, "entries", ENTRIES);
		MATCHER.addURI(AUTHORITY, "entries/#", ENTRY);
		MATCHER.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
	}

	private DatabaseHelper helper;

	@Override
	public boolean onCreate() {
		helper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		int match = match(uri);
		// Sorting on the text gives newest first because FeedUtils stores pubdate as fixed-width
		// UTC text; a sort order the caller passes takes precedence.
		if (match == ENTRIES_LIST && sortOrder == null)
			sortOrder = "pubdate DESC";
		Cursor cursor = helper.getReadableDatabase().query(table(match), projection,
				selection(match, selection), selectionArgs(match, uri, selectionArgs), null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	/**
	 * An entry already stored for its channel with the same link is not stored again: its URI is
	 * returned.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = match(uri);
		SQLiteDatabase db = helper.getWritableDatabase();
		if (match == CHANNELS) {
			long id = db.insertOrThrow("rssfeed_channel", null, values);
			notifyChange(match);
			return ContentUris.withAppendedId(ChannelColumns.channelsUri, id);
		}
		// MAX gives NULL when no row matches, and IFNULL turns that into -1, the marker for a new
		// entry; if several rows match, the highest id is used.
		long id = DatabaseUtils.longForQuery(db,
				"SELECT IFNULL(MAX(_id), -1) FROM rssfeed_entry WHERE channel_id=? AND link=?",
				new String[] { values.getAsString("channel_id"), values.getAsString("link") });
		if (id == -1) {
			id = db.insertOrThrow("rssfeed_entry", null, values);
			ContentValues data = new ContentValues();
			// The file name needs the new row id, so it is written by a second update after the
			// insert.
			data.put("_data", new File(DatabaseHelper.cacheDir(), id + ".jpg").getPath());
			db.update("rssfeed_entry", data, "_id=?", new String[] { String.valueOf(id) });
			// A duplicate insert changes nothing, so no observer is told.
			notifyChange(match);
		}
		return ContentUris.withAppendedId(EntryColumns.entriesUri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = match(uri);
		int count = helper.getWritableDatabase().update(table(match), values, selection(match, selection),
				selectionArgs(match, uri, selectionArgs));
		notifyChange(match);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = match(uri);
		int count = helper.getWritableDatabase().delete(table(match), selection(match, selection),
				selectionArgs(match, uri, selectionArgs));
		notifyChange(match);
		return count;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// openFileHelper opens the path stored in the row's _data column, and the cache directory
		// may not exist yet.
		DatabaseHelper.cacheDir().mkdirs();
		return openFileHelper(uri, mode);
	}

	private static int match(Uri uri) {
		int match = MATCHER.match(uri);
		if (match == UriMatcher.NO_MATCH)
			throw new IllegalArgumentException("Unknown URI " + uri);
		return match;
	}

	private static String table(int match) {
		// Every code other than CHANNELS maps to the entry table, ENTRIES_LIST included.
		return match == CHANNELS ? "rssfeed_channel" : "rssfeed_entry";
	}

	private static String selection(int match, String selection) {
		// For entries/5 with the selection title=?, the result is (_id=?) AND (title=?), and
		// selectionArgs puts 5 ahead of the caller's arguments.
		return match == ENTRY ? DatabaseUtils.concatenateWhere("_id=?", selection) : selection;
	}

	private static String[] selectionArgs(int match, Uri uri, String[] selectionArgs) {
		if (match != ENTRY)
			return selectionArgs;
		String[] id = { uri.getLastPathSegment() };
		return selectionArgs == null ? id : DatabaseUtils.appendSelectionArgs(id, selectionArgs);
	}

	/**
	 * A change to entries is told to both entry lists' observers, as neither URI lies under the
	 * other.
	 */
	private void notifyChange(int match) {
		if (match == CHANNELS) {
			getContext().getContentResolver().notifyChange(ChannelColumns.channelsUri, null);
		} else {
			getContext().getContentResolver().notifyChange(EntryColumns.entriesUri, null);
			getContext().getContentResolver().notifyChange(EntryColumns.entriesListUri, null);
		}
	}
}
