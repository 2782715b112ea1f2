/*
 * Holds an About855 and a URL set at construction. Every click on the attached view passes that
 * URL to About855.openLink.
 */
package com.mivorio.dev17973.app17266;

import android.view.View;

final class AboutOpenClickListener implements View.OnClickListener {
    final About855 about;
    final String openUrl;

    AboutOpenClickListener(About855 about, String openUrl) {
        this.about = about;
        this.openUrl = openUrl;
    }

    @Override
    public void onClick(View view) {
        this.about.openLink(this.openUrl);
    }
}
