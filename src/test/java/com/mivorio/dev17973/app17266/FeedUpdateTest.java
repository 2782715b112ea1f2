/*
 * Integration tests for the update path: HostHelper serves feeds and a thumbnail locally,
 * RssService runs on a served address, and the tests read the rows back through the provider. They
 * cover RSS fields and the thumbnail file, Atom link choice under xml:base, a YouTube media group,
 * failures that store nothing, ImageLoader caching and the stored date form.
 */
package com.mivorio.dev17973.app17266;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedUpdateTest {
	/**
	 * The empty constructor declares Exception, which lets field initializers such as this one
	 * throw checked exceptions; stop shuts this server down after each test.
	 */
	private final HostHelper host = new HostHelper();
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	public FeedUpdateTest() throws Exception {
	}

	@After
	public void stop() {
		host.stop();
	}

	private void update(String address) {
		HostHelper.runService(new Intent(RuntimeEnvironment.getApplication(), RssService.class)
				.setData(Uri.parse(address)));
	}

	private Cursor entries() {
		// Ordered by _id, so the cursor steps through entries in insertion order.
		return resolver.query(EntryColumns.entriesUri, null, null, null, "_id");
	}

	private static String text(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	@Test
	public void rssFeedIsStoredWithItsThumbnail() throws Exception {
		String thumb = host.serveThumbnail();
		String feed = host.serveFeed("<rss version='2.0' xmlns:media='http://search.yahoo.com/mrss/'"
				+ " xmlns:content='http://purl.org/rss/1.0/modules/content/'><channel><item>"
				+ "<title>First</title><link>http://example.com/first</link>"
				+ "<description>Short &lt;b&gt;text&lt;/b&gt;</description>"
				+ "<content:encoded>&lt;p&gt;Full text&lt;/p&gt;</content:encoded>"
				+ "<pubDate>Tue, 01 Dec 2026 10:00:00 +0200</pubDate>"
				+ "<media:thumbnail url='" + thumb + "'/><media:content url='http://example.com/first.mp3'/>"
				+ "</item></channel></rss>");
		update(feed);

		try (Cursor cursor = entries()) {
			assertEquals(1, cursor.getCount());
			cursor.moveToFirst();
			assertEquals("First", text(cursor, "title"));
			assertEquals("http://example.com/first", text(cursor, "link"));
			// description keeps the unescaped HTML, while summary holds the same text without
			// tags.
			assertEquals("Short <b>text</b>", text(cursor, "description"));
			assertEquals("Short text", text(cursor, "summary"));
			assertEquals("<p>Full text</p>", text(cursor, "content"));
			// 10:00 at +0200 is stored as 08:00 UTC.
			assertEquals("2026-12-01 08:00:00", text(cursor, "pubdate"));
			assertEquals(thumb, text(cursor, "thumb"));
			assertEquals("http://example.com/first.mp3", text(cursor, "media_link"));
			Uri entry = ContentUris.withAppendedId(EntryColumns.entriesUri, cursor.getLong(0));
			try (InputStream stored = resolver.openInputStream(entry)) {
				// openFile opens the entry's _data path, so reading one byte shows the thumbnail
				// was saved to that cache file.
				assertNotEquals(-1, stored.read());
			}
		}
		try (Cursor channel = resolver.query(ChannelColumns.channelsUri, null, "link=?", new String[] { feed }, null)) {
			assertTrue(channel.moveToFirst());
			// last_update is set only after parsing succeeds.
			assertNotNull(text(channel, "last_update"));
		}
	}

	@Test
	public void atomEntriesTakeTheirLinkByRelTypeAndXmlBase() {
		update(host.serveFeed("<feed xmlns='http://www.w3.org/2005/Atom' xml:base='http://example.com/blog/index.html'>"
				+ "<entry xml:base='posts/'><title>One</title>"
				+ "<link rel='replies' type='text/html' href='one/comments'/>"
				+ "<link rel='alternate' type='text/html' href='one.html'/>"
				+ "<link rel='enclosure' type='audio/mpeg' href='one.mp3'/>"
				+ "<summary>Summary one</summary><content type='html'>&lt;p&gt;Content one&lt;/p&gt;</content>"
				+ "<published>2026-12-01T10:00:00.250+01:00</published><updated>2026-12-02T10:00:00Z</updated></entry>"
				+ "<entry><title>Two</title><link href='http://example.com/two'/>"
				+ "<updated>2026-12-03T10:00:00Z</updated></entry>"
				+ "<entry xml:base='more/'><title>Three</title><link href='https://example.com/three'/></entry></feed>"));

		try (Cursor cursor = entries()) {
			assertEquals(3, cursor.getCount());
			cursor.moveToFirst();
			// The entry base posts/ resolves against the feed base in place of index.html, and the
			// alternate link is chosen over the replies and enclosure links.
			assertEquals("http://example.com/blog/posts/one.html", text(cursor, "link"));
			assertEquals("Summary one", text(cursor, "description"));
			assertEquals("<p>Content one</p>", text(cursor, "content"));
			// The .250 fraction is dropped and the +01:00 offset removed, so 10:00 becomes 09:00
			// UTC.
			assertEquals("2026-12-01 09:00:00", text(cursor, "pubdate"));
			cursor.moveToNext();
			// A link without rel or type is taken; an entry without published is dated by updated.
			assertEquals("http://example.com/two", text(cursor, "link"));
			assertEquals("2026-12-03 10:00:00", text(cursor, "pubdate"));
			// An absolute link of either scheme is kept whole under an xml:base.
			cursor.moveToNext();
			assertEquals("https://example.com/three", text(cursor, "link"));
		}
	}

	@Test
	public void youtubeEntriesTakeTheMediaGroup() throws Exception {
		String thumb = host.serveThumbnail();
		String feed = "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:media='http://search.yahoo.com/mrss/'"
				+ " xmlns:yt='http://gdata.youtube.com/schemas/2007'><entry><title>Video</title>"
				+ "<link rel='alternate' href='http://www.youtube.com/watch?v=abc'/>"
				+ "<media:group><media:description>About the video</media:description>"
				+ "<media:thumbnail url='" + thumb + "'/>"
				+ "<media:content url='rtsp://example.com/abc.3gp' yt:format='1'/>"
				+ "<media:content url='http://www.youtube.com/v/abc' yt:format='5'/>"
				+ "<yt:uploaded>2026-12-04T08:00:00Z</yt:uploaded></media:group></entry></feed>";
		// Parsed directly, with only the youtube setting true and under channel 7, so neither the
		// service nor a channel row takes part.
		new FeedParserHandler(false, true, false).parse(
				new ByteArrayInputStream(feed.getBytes(StandardCharsets.UTF_8)), new EntryBuilder(resolver, 7));

		try (Cursor cursor = entries()) {
			assertTrue(cursor.moveToFirst());
			assertEquals("http://www.youtube.com/watch?v=abc", text(cursor, "link"));
			assertEquals("About the video", text(cursor, "description"));
			assertEquals(thumb, text(cursor, "thumb"));
			// Of the two media:content URLs, the one with yt:format 5 is kept.
			assertEquals("http://www.youtube.com/v/abc", text(cursor, "media_link"));
			assertEquals("2026-12-04 08:00:00", text(cursor, "pubdate"));
		}
	}

	@Test
	public void badFeedOrNoAnswerEndsInTheToastWithNothingStored() throws Exception {
		String failed = RuntimeEnvironment.getApplication().getString(R.string.update_failed);
		// The truncated XML makes parsing fail.
		update(host.serveFeed("<rss version='2.0'><channel><item><title>Cut short"));
		assertEquals(failed, ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		HostHelper closed = new HostHelper();
		// Stopping the server before the update leaves an address with nothing listening, so
		// openStream fails.
		String address = closed.serveFeed("<rss/>");
		closed.stop();
		update(address);
		assertEquals(failed, ShadowToast.getTextOfLatestToast());

		try (Cursor cursor = entries()) {
			// Neither failure left an entry behind, including the item whose element never closed.
			assertEquals(0, cursor.getCount());
		}
	}

	@Test
	public void imageLoaderSetsAServedImageThenAnswersFromItsCache() throws Exception {
		String url = host.serveThumbnail();
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		ImageLoader loader = ImageLoader.create();

		// The first load returns null and fetches in the background; once the drawable is set, a
		// second load returns a non-null result from the cache.
		assertNull(loader.load(url, new ImageViewCallback(view, null)));
		HostHelper.waitFor(() -> view.getDrawable() != null);
		assertNotNull(loader.load(url, new ImageViewCallback(view, null)));
	}

	@Test
	public void feedDatesAreStoredInOneFormThatSortsAsText() {
		assertEquals("2026-12-01 10:00:00", FeedUtils.normalizeDate("Tue, 01 Dec 2026 10:00:00 GMT"));
		// A date with no weekday or seconds and a zone name: 10:00 EST is 15:00 UTC.
		assertEquals("2026-12-01 15:00:00", FeedUtils.normalizeDate(" 1 Dec 2026 10:00 EST"));
		assertEquals("2026-12-01 09:30:00", FeedUtils.normalizeDate("2026-12-01T10:30:00.123456+01:00"));
		// 23:00 at -0500 is 04:00 UTC on the next day, an hour after the 03:00Z time, and the
		// stored text compares the same way.
		assertTrue(FeedUtils.normalizeDate("Tue, 01 Dec 2026 23:00:00 -0500")
				.compareTo(FeedUtils.normalizeDate("2026-12-02T03:00:00Z")) > 0);
		assertEquals(1764583200000L, FeedUtils.parseDate("2025-12-01 10:00:00").getTime());

		// Unparseable text comes back unchanged from normalizeDate and as null from parseDate.
		assertEquals("yesterday", FeedUtils.normalizeDate("yesterday"));
		assertNull(FeedUtils.parseDate("yesterday"));
		// currentDate writes the stored form, so parseDate can read it back.
		assertNotNull(FeedUtils.parseDate(FeedUtils.currentDate()));
	}
}
