/*
 * Sets a loaded drawable on an ImageView held only by soft reference, so a view that has been
 * collected is skipped.
 */
package com.mivorio.dev17973.app17266;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewCallback implements ImageCallback {

	private final SoftReference<ImageView> viewRef;
	private final String expectedTag;

	public ImageViewCallback(ImageView view, String expectedTag) {
		viewRef = new SoftReference<ImageView>(view);
		this.expectedTag = expectedTag;
	}

	public final void onImageLoaded(Drawable drawable) {
		ImageView view = viewRef.get();
		if (view != null) {
			String currentTag = (String) view.getTag();
			// The tag must be a String or null because it is cast. A null tag or a
			// case-insensitive match sets the image and clears the tag; any other tag leaves the
			// view alone.
			if (currentTag == null || currentTag.equalsIgnoreCase(expectedTag)) {
				view.setImageDrawable(drawable);
				view.setTag(null);
			}
		}
	}

}
