/*
 * Decodes an entry's thumbnail on an AsyncTask background thread by opening its content URI
 * through the adapter context's ContentResolver. Back on the UI thread, a non-null result goes
 * into the adapter's shared thumbnail cache. The bitmap, or the default feed icon when decoding
 * failed, is set only if the ImageView's tag is still this task.
 */
package com.mivorio.dev17973.app17266;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ThumbnailLoadTask extends AsyncTask<Uri, Void, Bitmap> {

  final RssEntryAdapter adapter;
  /**
   * The weak reference lets the row be collected while the task runs; a collected view is skipped.
   */
  private final WeakReference<ImageView> imageViewRef;
  /**
   * Written in loadBitmap on the background thread and read in onPostExecute as the cache key.
   */
  private Uri uri;

  public ThumbnailLoadTask(RssEntryAdapter adapter, ImageView imageView) {
    this.adapter = adapter;
    imageViewRef = new WeakReference<ImageView>(imageView);
  }

  protected final Bitmap doInBackground(Uri... params) {
    return loadBitmap(params);
  }

  protected final void onPostExecute(Bitmap bitmap) {
    if (bitmap != null) {
      RssEntryAdapter.thumbnailCache.put(uri.toString(), new SoftReference<Bitmap>(bitmap));
    }
    if (imageViewRef != null) {
      ImageView imageView = imageViewRef.get();
      // Only update the view if it has not been reused for another entry
      if ((imageView != null) &&
        (this == imageView.getTag())) {
        if (bitmap != null)
          imageView.setImageBitmap(bitmap);
        else {
          imageView.setImageResource(R.drawable.rss_feed_default);
        }
        imageView.setTag(null);
      }
    }
  }

  private Bitmap loadBitmap(Uri[] params) {
    Bitmap result = null;
    // Only the first URI is used; any further arguments are ignored.
    uri = params[0];
    InputStream is = null;
    BufferedInputStream buf = null;
    try {
      ContentResolver cr = adapter.context.getContentResolver();
      is = cr.openInputStream(uri);
      buf = new BufferedInputStream(is, 4096);
      // decodeStream returns null for data it cannot decode; that, like any exception while
      // opening or reading, gives a null result.
      result = BitmapFactory.decodeStream(buf);
      buf.close();
      is.close();
    } catch (Exception e) {
    }
    return result;
  }

}
