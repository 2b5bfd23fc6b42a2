/*
 * start sets the started flag and runs one ranking request on a new thread. The reply is posted to
 * the main thread and delivered only if stop has not been called in the meantime. Each start makes
 * a new request.
 */
package com.calmevia.tv.latest;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calmevia.sdk.api.CalmeViaApi;
import com.calmevia.sdk.api.RankingApi;
import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.GameWrapper;
import com.calmevia.tv.views.GameListConsumer;

import java.util.List;

/**
 * Loads the newest games (the ranking by publish date) on start and hands them to the view while
 * it is started; a failed load hands it null.
 */
public class LatestPresenterImpl implements LatestPresenter {
    private static final String TAG = "LatestPresenterImpl";
    private static final int PAGE_SIZE = 20;
    private final GameListConsumer view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read and written only on the main thread, since the check runs inside the posted runnable.
     */
    private boolean started;

    public LatestPresenterImpl(GameListConsumer view) {
        this.view = view;
    }

    @Override
    public void start() {
        started = true;
        new Thread() {
            @Override
            public void run() {
                List<Game> games = null;
                try {
                    // Asks for the first page, twenty games, of the RECENT ranking.
                    GameWrapper found = new RankingApi().getRankingList(CalmeViaApi.RANKING_TYPE.RECENT, 1, PAGE_SIZE);
                    games = found != null ? found.getGames() : null;
                } catch (Exception e) {
                    // The error is only logged, and the view receives null.
                    Log.w(TAG, "latest games failed: " + e);
                }
                final List<Game> result = games;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started) {
                            view.onGamesLoaded(result);
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void stop() {
        // The request is not cancelled; its reply is dropped when it arrives. A start before the
        // reply arrives lets it through again.
        started = false;
    }
}
