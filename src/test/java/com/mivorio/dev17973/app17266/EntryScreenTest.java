/*
 * Robolectric tests of the entry screen and the about screen. open inserts one entry through the
 * real provider and launches RSSContentActivity on its URI with a chosen LinkAction, so each test
 * checks what the WebView shadow recorded. The tests cover content versus link loading, the
 * progress indicator around page loads, where links are sent, and the two about links.
 */
package com.mivorio.dev17973.app17266;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class EntryScreenTest {

	private RSSContentActivity open(LinkAction action) {
		ContentValues values = new ContentValues();
		values.put("channel_id", 1);
		values.put("title", "An entry");
		values.put("link", "http://example.com/posts/entry.html");
		values.put("content", "<p><a href='more.html'>More</a></p>");
		Uri entry = RuntimeEnvironment.getApplication().getContentResolver().insert(EntryColumns.entriesUri, values);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSSContentActivity.class).setData(entry)
				.putExtra(RSSContentActivity.EXTRA_LINK_ACTION, action.name());
		return Robolectric.buildActivity(RSSContentActivity.class, intent).setup().get();
	}

	private static ShadowWebView webView(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.web_view));
	}

	@Test
	public void theEntryShowsItsContentOrItsLink() {
		RSSContentActivity content = open(LinkAction.SHOW_RSS_CONTENT);
		assertEquals("An entry", content.getTitle().toString());
		ShadowWebView.LoadDataWithBaseURL loaded = webView(content).getLastLoadDataWithBaseURL();
		// The base URL is the entry link, so the relative more.html resolves to a page beside
		// entry.html.
		assertEquals("http://example.com/posts/entry.html", loaded.baseUrl);
		assertEquals("<p><a href='more.html'>More</a></p>", loaded.data);

		// This second open inserts the same channel and link, so the provider returns the first
		// entry's URI instead of adding a row.
		assertEquals("http://example.com/posts/entry.html", webView(open(LinkAction.OPEN_LINK_IN_APP)).getLastLoadedUrl());
	}

	@Test
	public void theProgressShowsWhileAPageLoads() {
		RSSContentActivity activity = open(LinkAction.SHOW_RSS_CONTENT);
		WebView view = (WebView) activity.findViewById(R.id.web_view);
		WebViewClient client = shadowOf(view).getWebViewClient();
		View progress = activity.findViewById(R.id.progress);

		client.onPageStarted(view, "http://example.com/", null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		client.onPageFinished(view, "http://example.com/");
		// The fade runs on the main looper, so the test polls until HideOnAnimationEnd has set
		// GONE instead of asserting at once.
		HostHelper.waitFor(() -> progress.getVisibility() == View.GONE);
	}

	@Test
	public void linksGoOutAsTheirKindSays() {
		RSSContentActivity activity = open(LinkAction.SHOW_RSS_CONTENT);
		WebView view = (WebView) activity.findViewById(R.id.web_view);
		WebViewClient client = shadowOf(view).getWebViewClient();

		// A tel: URL goes to the dialer instead of being loaded.
		client.shouldOverrideUrlLoading(view, "tel:5550100");
		assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());

		WebView.HitTestResult tapped = new WebView.HitTestResult();
		tapped.setType(WebView.HitTestResult.SRC_ANCHOR_TYPE);
		// SRC_ANCHOR_TYPE stands for a tapped link, which the client sends to the browser. The
		// empty HitTestResult below stands for a load that no tap started, such as a redirect, and
		// that load stays in the WebView.
		shadowOf(view).setHitTestResult(tapped);
		client.shouldOverrideUrlLoading(view, "http://example.com/more.html");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.com/more.html", browser.getDataString());

		shadowOf(view).setHitTestResult(new WebView.HitTestResult());
		client.shouldOverrideUrlLoading(view, "http://example.com/redirect.html");
		assertEquals("http://example.com/redirect.html", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void eachAboutLinkOpensItsAddress() {
		About855 about = Robolectric.buildActivity(About855.class).setup().get();

		// performClick runs the view's listener, and the intent it starts carries the matching
		// string resource as its data.
		about.findViewById(R.id.about_link).performClick();
		assertEquals(about.getString(R.string.about_link_url), shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.about_open).performClick();
		Intent open = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(about.getString(R.string.about_open_url), open.getDataString());
	}
}
