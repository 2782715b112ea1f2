/*
 * Runs on the loader's handler thread after the worker downloads an image, wrapping the bitmap it
 * was given in a BitmapDrawable for the request's callback, and does nothing when no callback was
 * set.
 */
package com.mivorio.dev17973.app17266;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class DeliverBitmapRunnable implements Runnable {

  final LoaderRunnable worker;
  final LoadRequest request;
  final Bitmap bitmap;

  DeliverBitmapRunnable(LoaderRunnable worker, LoadRequest request, Bitmap bitmap) {
    this.worker = worker;
    this.request = request;
    this.bitmap = bitmap;
  }

  public final void run() {
    if (request.callback != null) {
      request.callback.onImageLoaded(new BitmapDrawable(bitmap));
    }
  }

}
