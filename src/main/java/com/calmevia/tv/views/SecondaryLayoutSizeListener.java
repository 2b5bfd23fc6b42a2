/*
 * Reads the size of the related-games list once, after its first layout, and stores the width and
 * height on the activity.
 */
package com.calmevia.tv.views;

import android.view.ViewTreeObserver;

class SecondaryLayoutSizeListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    SecondaryLayoutSizeListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so later layout passes don't overwrite the stored
        // size.
        this.activity.relatedGamesListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.relatedListWidth = this.activity.relatedGamesListView.getWidth();
        this.activity.relatedListHeight = this.activity.relatedGamesListView.getHeight();
    }

    final GameDetailActivity activity;
}
