/*
 * Receives a finished image load as a Drawable.
 */
package com.mivorio.dev17973.app17266;

import android.graphics.drawable.Drawable;

public interface ImageCallback {

	public void onImageLoaded(Drawable drawable);

}
