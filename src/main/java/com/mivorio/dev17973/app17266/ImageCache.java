/*
 * Stores and looks up bitmaps by URL for the image loader.
 */
package com.mivorio.dev17973.app17266;

import android.graphics.Bitmap;

public interface ImageCache {

  Bitmap get(String url);

  void put(String url, Bitmap bitmap);

  boolean contains(String url);

}
