package com.calmevia.tv.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calmevia.sdk.api.PointsApi;
import com.calmevia.sdk.model.PointWrapper;
import com.calmevia.tv.loader.ScoreBoardLoadListener;

/**
 * Loads the week and total score boards, with the user's own points when a user is given
 * (points.rank), and hands them to the callback once.
 */
public class UserScorePresenter implements ScorePresenter {
    private static final String TAG = "UserScorePresenter";
    private final int userId;
    private final Handler handler = new Handler(Looper.getMainLooper());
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
        new Thread() {
            @Override
            public void run() {
                try {
                    final PointWrapper board = new PointsApi().getPointsRank(userId);
                    handler.post(() -> {
                        if (started && callback != null && board != null) {
                            callback.onLoaded(board);
                        }
                    });
                } catch (Exception e) {
                    Log.w(TAG, "score board failed: " + e);
                }
            }
        }.start();
    }

    @Override
    public void stop() {
        started = false;
    }
}
