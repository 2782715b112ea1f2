package com.mivorio.dev17973.app17266;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Returns cached images at once; otherwise queues a request for a single worker thread, and the
 * image arrives later through the callback.
 */
public class ImageLoader {

  private static final String TAG = ImageLoader.class.getName();

  final ImageCache cache;
  final List<LoadRequest> queue;
  /**
   * Built on the constructing thread, so every callback runs on that thread's Looper.
   */
  final Handler handler = new Handler();

  private final LoaderRunnable runnable = new LoaderRunnable(this);

  private Thread thread = new Thread(runnable);

  private ImageLoader(ImageCache cache) {
    this.cache = cache;
    // Shared with the worker thread, which takes requests off it while load adds them.
    this.queue = Collections.synchronizedList(new ArrayList<LoadRequest>());
  }

  public static ImageLoader create() {
    return new ImageLoader(new MemoryImageCache());
  }

  /**
   * Returns null when the image must still be fetched.
   */
  public final Drawable load(String url, ImageCallback callback) {
    if (cache.contains(url)) {
      Bitmap b = cache.get(url);
      if (b != null) {
        return new BitmapDrawable(b);
      }
    }

    LoadRequest req = new LoadRequest(this);
    req.url = url;
    req.callback = callback;

    queue.add(req);

    // Start the worker thread, or a new one if the previous one has finished
    if (thread.getState() == Thread.State.NEW) {
      thread.start();
    } else if (thread.getState() == Thread.State.TERMINATED) {
      // A finished Thread cannot be restarted, so a new one wraps the same runnable.
      thread = new Thread(runnable);
      thread.start();
    }

    return null;
  }

}
