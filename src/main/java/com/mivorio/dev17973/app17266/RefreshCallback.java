/*
 * Forwards a refresh request to Rss3307.refresh(true).
 */
package com.mivorio.dev17973.app17266;

final class RefreshCallback implements RefreshListener {
    final Rss3307 activity;

    RefreshCallback(Rss3307 activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.refresh(true);
    }
}
