/*
 * resume sends the one request on an ApiCall thread. The board reaches the callback only if, when
 * it arrives, the presenter is started, a callback is set and the call succeeded. Nothing tells
 * the callback of a failure, and later resumes do not retry.
 */
package com.calmevia.tv.presenter;

import com.calmevia.sdk.api.PointsApi;
import com.calmevia.sdk.model.PointWrapper;
import com.calmevia.tv.loader.ScoreBoardLoadListener;

/**
 * Loads the week and total score boards, with the user's own points when a user is given
 * (points.rank), and hands them to the callback once.
 */
public class UserScorePresenter implements ScorePresenter {
    private final int userId;
    /**
     * Read when the answer arrives, so a callback set after resume, but before the answer, still
     * receives it.
     */
    private ScoreBoardLoadListener callback;
    private boolean started;
    private boolean requested;

    /** userId -1 loads the boards without a user. */
    public UserScorePresenter(int userId) {
        this.userId = userId;
    }

    @Override
    public void setCallback(ScoreBoardLoadListener callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void resume() {
        if (requested) {
            return;
        }
        requested = true;
        new ApiCall<PointWrapper>() {
            @Override
            PointWrapper call() {
                return new PointsApi().getPointsRank(userId);
            }

            @Override
            void deliver(PointWrapper board) {
                if (started && callback != null && board != null) {
                    callback.onLoaded(board);
                }
            }
        }.start();
    }

    @Override
    public void stop() {
        started = false;
    }
}
