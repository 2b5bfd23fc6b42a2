/*
 * Swaps the activity's loading indicator for loadingLayout: the label and image are hidden, the
 * animation is stopped, and detailLayout is asked to redraw.
 */
package com.calmevia.tv.views;

import android.view.View;

class LoadingHideRunnable
        implements Runnable {
    LoadingHideRunnable(GameDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * This touches views, so it must run on the UI thread. Loading views are hidden first, then
     * loadingLayout is shown.
     */
    @Override
    public void run() {
        this.activity.loadingLabel.setVisibility(View.GONE);
        this.activity.loadingImage.setVisibility(View.GONE);
        // Stopping the drawable ends its animation even though its view is already gone.
        this.activity.loadingDrawable.stop();
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.detailLayout.invalidate();
    }

    final GameDetailActivity activity;
}
