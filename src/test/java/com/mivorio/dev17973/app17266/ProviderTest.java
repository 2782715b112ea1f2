/*
 * Exercises the content provider and DatabaseHelper through the ContentResolver. Entries are
 * written with EntryBuilder or a raw insert and read back through entriesListUri. Thumbnails are
 * written and read through an entry's URI and land in DatabaseHelper.cacheDir, named by row id.
 * Opening the helper trims each channel to its newest hundred entries and upgrades a version-one
 * schema.
 */
package com.mivorio.dev17973.app17266;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = context.getContentResolver();

	private Uri insert(long channelId, String link, String pubdate) {
		ContentValues values = new ContentValues();
		values.put("channel_id", channelId);
		values.put("link", link);
		values.put("pubdate", pubdate);
		// The returned URI ends in the row id, which the tests use to find the entry's cache file.
		return resolver.insert(EntryColumns.entriesUri, values);
	}

	private void store(EntryBuilder builder, String link, String pubdate) {
		// The builder is reused across entries, so it is reset before each one is filled and
		// saved.
		builder.reset();
		builder.setField("title", "Entry " + link);
		builder.setField("link", link);
		builder.setField("pubdate", pubdate);
		builder.save();
	}

	@Test
	public void storedEntriesListNewestFirstAndOnceALink() {
		EntryBuilder builder = new EntryBuilder(resolver, 1);
		store(builder, "http://example.com/b", "2026-12-02T10:00:00Z");
		store(builder, "http://example.com/c", "2026-12-03T10:00:00Z");
		store(builder, "http://example.com/a", "2026-12-01T10:00:00Z");
		store(builder, "http://example.com/c", "2026-12-03T10:00:00Z");
		// The same link in another channel is another entry.
		store(new EntryBuilder(resolver, 2), "http://example.com/c", "2026-12-03T10:00:00Z");

		try (Cursor cursor = resolver.query(EntryColumns.entriesListUri, null, "channel_id=?", new String[] { "1" }, null)) {
			// Channel 1 received b, c, a and a second c, and three rows are listed. The raw count
			// below is 4, which includes channel 2's c, so the repeated link in channel 1 was
			// never stored. The rows come back as c, b, a, newest pubdate first.
			assertEquals(3, cursor.getCount());
			for (String link : new String[] { "c", "b", "a" }) {
				cursor.moveToNext();
				assertEquals("http://example.com/" + link, cursor.getString(cursor.getColumnIndexOrThrow("link")));
			}
			assertEquals(EntryColumns.entriesListUri, cursor.getNotificationUri());
		}
		try (Cursor cursor = resolver.query(EntryColumns.entriesUri, null, null, null, null)) {
			assertEquals(4, cursor.getCount());
		}
		// Saving must notify observers of the list URI, which is the URI the list cursor watches.
		assertTrue(shadowOf(resolver).getNotifiedUris().stream().anyMatch(n -> n.uri.equals(EntryColumns.entriesListUri)));
	}

	@Test
	public void anEntryThumbnailIsWrittenAndReadThroughItsUri() throws Exception {
		// This pubdate uses the "yyyy-MM-dd HH:mm:ss" form rather than the ISO form used by store.
		Uri entry = insert(1, "http://example.com/thumb", "2026-12-01 10:00:00");
		try (OutputStream out = resolver.openOutputStream(entry, "w")) {
			out.write(new byte[] { 1, 2, 3 });
		}
		try (InputStream in = resolver.openInputStream(entry)) {
			assertArrayEquals(new byte[] { 1, 2, 3 }, in.readAllBytes());
		}
		// The written bytes are kept in a file named by the entry id plus ".jpg".
		assertTrue(new File(DatabaseHelper.cacheDir(), entry.getLastPathSegment() + ".jpg").isFile());
	}

	@Test
	public void helperKeepsTheNewestHundredOfAChannelAndDeletesTheOldFiles() throws Exception {
		ContentValues channel = new ContentValues();
		channel.put("link", "http://example.com/feed");
		long channelId = Long.parseLong(resolver.insert(ChannelColumns.channelsUri, channel).getLastPathSegment());
		Uri[] entries = new Uri[250];
		for (int i = 0; i < entries.length; i++) {
			// Minutes are i / 60 and seconds i % 60, so pubdates rise with i. For example, i = 150
			// gives "10:02:30" and i = 249 gives "10:04:09". The empty write gives every entry a
			// cache file.
			entries[i] = insert(channelId, "http://example.com/" + i, String.format("2026-12-01 10:%02d:%02d", i / 60, i % 60));
			resolver.openOutputStream(entries[i], "w").close();
		}

		// Only opening and closing a helper stands between the inserts and the check, so the
		// trimming is expected to happen there.
		new DatabaseHelper(context).close();

		try (Cursor cursor = resolver.query(EntryColumns.entriesListUri, new String[] { "link" }, null, null, null)) {
			// The newest hundred are entries 150 to 249, and the list is newest first, so its last
			// row is entry 150. Entry 149's file is gone while 150's remains.
			assertEquals(100, cursor.getCount());
			cursor.moveToLast();
			assertEquals("http://example.com/150", cursor.getString(0));
		}
		assertFalse(new File(DatabaseHelper.cacheDir(), entries[149].getLastPathSegment() + ".jpg").exists());
		assertTrue(new File(DatabaseHelper.cacheDir(), entries[150].getLastPathSegment() + ".jpg").exists());
	}

	@Test
	public void aVersionOneDatabaseGainsMediaLinkAndKeepsItsRows() {
		// Deleting first ensures the database is built with the old schema below instead of
		// reusing an existing one.
		context.deleteDatabase("rssfeed.db");
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("rssfeed.db"), null);
		old.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,"
				+ "link TEXT UNIQUE,last_update TEXT)");
		old.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,"
				+ "title TEXT,description TEXT,summary TEXT,content TEXT,link TEXT,pubdate TEXT,updated TEXT,"
				+ "author TEXT,thumb TEXT,has_been_read boolean,_data TEXT)");
		old.execSQL("INSERT INTO rssfeed_entry (channel_id, title) VALUES (1, 'Kept')");
		old.setVersion(1);
		old.close();

		DatabaseHelper helper = new DatabaseHelper(context);
		// This query fails if the upgrade did not add media_link, and the row inserted before the
		// upgrade must still be there.
		try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT title, media_link FROM rssfeed_entry", null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("Kept", cursor.getString(0));
		}
		helper.close();
	}
}
