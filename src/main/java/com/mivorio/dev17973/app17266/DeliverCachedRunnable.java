/*
 * Posted by the worker when a request's URL is already cached, it reads the bitmap from the
 * loader's cache again at delivery time and passes it to the callback, skipping delivery when the
 * entry reads back null or no callback exists.
 */
package com.mivorio.dev17973.app17266;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class DeliverCachedRunnable implements Runnable {

  final LoaderRunnable worker;
  final LoadRequest request;

  DeliverCachedRunnable(LoaderRunnable worker, LoadRequest request) {
    this.worker = worker;
    this.request = request;
  }

  public final void run() {
    if (request.callback != null) {
      final Bitmap bitmap = worker.loader.cache.get(request.url);
      if (bitmap != null) {
        request.callback.onImageLoaded(new BitmapDrawable(bitmap));
      }
    }
  }

}
