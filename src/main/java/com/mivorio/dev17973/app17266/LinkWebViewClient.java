/*
 * Forwards page start and finish events from a WebView to RSSContentActivity and decides where
 * each requested URL goes. Dial, mail, map and market schemes go to other apps through intents.
 * Links the user tapped open through BrowserUtils. Everything else loads in the WebView itself, as
 * does any URL whose launch throws.
 */
package com.mivorio.dev17973.app17266;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LinkWebViewClient extends WebViewClient {

  final RSSContentActivity activity;

  LinkWebViewClient(RSSContentActivity activity) {
    this.activity = activity;
  }

  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    activity.onPageLoadStarted();
  }

  public final void onPageFinished(WebView view, String url) {
    activity.onPageLoadFinished();
  }

  /**
   * Always returns true, so the WebView never navigates on its own; each path that stays in the
   * view calls loadUrl itself.
   */
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url.startsWith("tel:")) {
      try {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        activity.startActivity(intent);
      } catch (Exception e) {
        view.loadUrl(url);
      }
    } else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
      } catch (Exception e) {
        view.loadUrl(url);
      }
    } else {
      // A known hit test type means the navigation came from a tapped link
      boolean tappedLink = view.getHitTestResult().getType() != WebView.HitTestResult.UNKNOWN_TYPE;
      if (tappedLink) {
        try {
          // Asset URLs stay in the WebView. Other tapped links go to an outside activity, and fall
          // back to the view when no activity handles them.
          if (!URLUtil.isAssetUrl(url)) {
            try {
              BrowserUtils.openUrl(view.getContext(), url);
            } catch (ActivityNotFoundException e) {
              view.loadUrl(url);
            }
          } else {
            view.loadUrl(url);
          }
        } catch (Exception e) {
          view.loadUrl(url);
        }
      } else {
        view.loadUrl(url);
      }
    }
    return true;
  }

}
