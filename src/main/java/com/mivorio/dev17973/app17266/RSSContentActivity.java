/*
 * Queries the entry URI from the intent, sets the title, and then either loads the entry's link or
 * shows its stored content, as the LinkAction name in the extra says. onPageLoadStarted and
 * onPageLoadFinished show the progress view and fade it out as pages load; the tests drive them
 * through the client set on the WebView.
 */
package com.mivorio.dev17973.app17266;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;

/**
 * One entry (the intent's data) in a WebView: its content, or its link, by the LinkAction named in
 * EXTRA_LINK_ACTION.
 */
public class RSSContentActivity extends Activity {
	static final String EXTRA_LINK_ACTION = "link_action";

	private View progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_content);
		progress = findViewById(R.id.progress);
		WebView webView = findViewById(R.id.web_view);
		webView.setWebViewClient(new LinkWebViewClient(this));

		Cursor cursor = getContentResolver().query(getIntent().getData(), null, null, null, null);
		try {
			// An entry URI that matches no row leaves the WebView blank and the title unchanged.
			if (cursor.moveToFirst()) {
				setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
				String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
				// valueOf throws if the extra is missing or names no LinkAction constant; every
				// action other than OPEN_LINK_IN_APP shows the stored content.
				if (LinkAction.valueOf(getIntent().getStringExtra(EXTRA_LINK_ACTION)) == LinkAction.OPEN_LINK_IN_APP)
					webView.loadUrl(link);
				else
					// Relative links in the content resolve against the entry's link.
					webView.loadDataWithBaseURL(link, cursor.getString(cursor.getColumnIndexOrThrow("content")),
							"text/html", "utf-8", null);
			}
		} finally {
			cursor.close();
		}
	}

	void onPageLoadStarted() {
		// A fade that is still running is cleared before VISIBLE is set, so a page that starts
		// during a fade ends with the indicator shown.
		progress.clearAnimation();
		progress.setVisibility(View.VISIBLE);
	}

	/**
	 * Fades the progress indicator out; HideOnAnimationEnd then sets it GONE.
	 */
	void onPageLoadFinished() {
		Animation fadeOut = new AlphaAnimation(1f, 0f);
		fadeOut.setDuration(400);
		fadeOut.setAnimationListener(new HideOnAnimationEnd(progress));
		progress.startAnimation(fadeOut);
	}
}
