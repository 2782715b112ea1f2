/*
 * Click listener that passes the URL fixed at construction to About855.openLink each time the
 * attached view is clicked.
 */
package com.mivorio.dev17973.app17266;

import android.view.View;

final class AboutLinkClickListener implements View.OnClickListener {
    final About855 about;
    final String url;

    AboutLinkClickListener(About855 about, String url) {
        this.about = about;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        this.about.openLink(this.url);
    }
}
