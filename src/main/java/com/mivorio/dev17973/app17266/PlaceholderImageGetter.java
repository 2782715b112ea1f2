package com.mivorio.dev17973.app17266;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Answers every Html image request with the adapter's shared transparent placeholder drawable.
 */
final class PlaceholderImageGetter implements Html.ImageGetter {

  public final Drawable getDrawable(String source) {
    return RssEntryAdapter.placeholder;
  }

}
