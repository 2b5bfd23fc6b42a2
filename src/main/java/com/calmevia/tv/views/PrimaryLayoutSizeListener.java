/*
 * Reads the size of the screenshot list once, after its first layout, and stores the width and
 * height on the activity.
 */
package com.calmevia.tv.views;

import android.view.ViewTreeObserver;

class PrimaryLayoutSizeListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    PrimaryLayoutSizeListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so later layout passes don't overwrite the stored
        // size.
        this.activity.screenshotListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.screenshotListWidth = this.activity.screenshotListView.getWidth();
        this.activity.screenshotListHeight = this.activity.screenshotListView.getHeight();
    }

    final GameDetailActivity activity;
}
