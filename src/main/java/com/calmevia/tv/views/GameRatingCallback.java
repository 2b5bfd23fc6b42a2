/*
 * Forwards a submitted star rating to the activity's gameController, which must be set before a
 * rating arrives.
 */
package com.calmevia.tv.views;

import com.calmevia.tv.ui.RatingCallback;

class GameRatingCallback
        implements RatingCallback {
    GameRatingCallback(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingSubmitted(int starsCount) {
        // The star count is passed through unchanged. There is no range check here.
        this.activity.gameController.rate(starsCount);
    }

    final GameDetailActivity activity;
}
