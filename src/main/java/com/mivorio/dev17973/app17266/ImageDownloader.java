/*
 * Fetches a URL with URL.openStream and decodes it with BitmapFactory, closing the stream on every
 * path; any exception from the fetch leads to null.
 */
package com.mivorio.dev17973.app17266;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

final class ImageDownloader {
	private ImageDownloader() {
	}

	/**
	 * The bitmap at url, or null when it can't be fetched or decoded.
	 */
	static Bitmap downloadBitmap(String url) {
		try {
			InputStream stream = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(stream);
			} finally {
				stream.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
