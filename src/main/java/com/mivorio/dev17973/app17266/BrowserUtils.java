/*
 * Static helper that hands a URL, parsed with Uri.parse, to whichever activity handles ACTION_VIEW
 * for it.
 */
package com.mivorio.dev17973.app17266;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class BrowserUtils {
	private BrowserUtils() {
	}

	/**
	 * Opens url in a browser; ActivityNotFoundException reaches the caller when there is none.
	 */
	static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
