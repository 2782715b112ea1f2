/*
 * Shows the about layout and gives each of its two views a listener that carries one URL from the
 * string resources; openLink passes a URL on to BrowserUtils.openUrl.
 */
package com.mivorio.dev17973.app17266;

import android.app.Activity;
import android.os.Bundle;

/**
 * The about text and its two links, each opened in a browser.
 */
public class About855 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		findViewById(R.id.about_link).setOnClickListener(
				new AboutLinkClickListener(this, getString(R.string.about_link_url)));
		findViewById(R.id.about_open).setOnClickListener(
				new AboutOpenClickListener(this, getString(R.string.about_open_url)));
	}

	void openLink(String url) {
		BrowserUtils.openUrl(this, url);
	}
}
