/*
 * Keeps bitmaps in a HashMap under soft references, so memory pressure can clear a bitmap while
 * its key stays; contains can then be true while get returns null.
 */
package com.mivorio.dev17973.app17266;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class MemoryImageCache implements ImageCache {

  private final HashMap<String, SoftReference<Bitmap>> map = new HashMap<String, SoftReference<Bitmap>>();

  public final Bitmap get(String url) {
    return map.get(url).get();
  }

  public final boolean contains(String url) {
    return map.containsKey(url);
  }

  public final void put(String url, Bitmap bitmap) {
    map.put(url, new SoftReference<Bitmap>(bitmap));
  }

}
