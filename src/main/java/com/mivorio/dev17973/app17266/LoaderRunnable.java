/*
 * Worker body for ImageLoader's thread. It drains the shared queue front to back, posting cached
 * hits or freshly downloaded bitmaps to the loader's handler for delivery. It returns once the
 * queue is empty, so a later load starts a new thread.
 */
package com.mivorio.dev17973.app17266;

import android.graphics.Bitmap;

final class LoaderRunnable implements Runnable {
	
	final ImageLoader loader;

	LoaderRunnable(ImageLoader loader) {
		this.loader = loader;
	}

	public final void run() {
		synchronized (this) {
			while (loader.queue.size() > 0) {
				final LoadRequest req = loader.queue.remove(0);
				if (loader.cache.contains(req.url)
					&& loader.cache.get(req.url) != null) {
					loader.handler.post(new DeliverCachedRunnable(this, req));
					continue;
				}

				final Bitmap photo = ImageDownloader.downloadBitmap(req.url);
				// A null download is dropped without calling the callback.
				if (photo != null) {
					loader.cache.put(req.url, photo);
					loader.handler.post(new DeliverBitmapRunnable(this, req, photo));
				}
			}
		}
	}

}
