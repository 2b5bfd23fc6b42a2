package com.calmevia.tv.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calmevia.sdk.api.SearchApi;
import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.GameWrapper;
import com.calmevia.tv.views.GameListConsumer;

import java.util.List;

/**
 * Loads the server's search suggestions (game.recommend.search) once and hands them to the
 * consumer; a failed load hands it null.
 */
public class HomeStatsPresenter implements StatsPresenter {
    private static final String TAG = "HomeStatsPresenter";
    private final GameListConsumer consumer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private boolean requested;

    public HomeStatsPresenter(GameListConsumer consumer) {
        this.consumer = consumer;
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
                List<Game> games = null;
                try {
                    GameWrapper found = new SearchApi().searchRecommend();
                    games = found != null ? found.getGames() : null;
                } catch (Exception e) {
                    Log.w(TAG, "suggestions failed: " + e);
                }
                final List<Game> result = games;
                handler.post(() -> {
                    if (started) {
                        consumer.onGamesLoaded(result);
                    }
                });
            }
        }.start();
    }

    @Override
    public void stop() {
        started = false;
    }
}
