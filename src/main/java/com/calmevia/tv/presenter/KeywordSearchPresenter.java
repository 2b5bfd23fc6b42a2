package com.calmevia.tv.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calmevia.sdk.api.SearchApi;
import com.calmevia.sdk.model.GameWrapper;
import com.calmevia.tv.views.GameListLoadingView;

/**
 * Searches the server for games whose names hold the keyword (game.search) and shows the first
 * page of them; a failed search hands the view null.
 */
public class KeywordSearchPresenter implements SearchPresenter {
    private static final String TAG = "KeywordSearchPresenter";
    private static final int PAGE_SIZE = 50;
    private final GameListLoadingView view;
    private final String keyword;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private boolean requested;
    private int resultCount;

    public KeywordSearchPresenter(Context context, GameListLoadingView view, String keyword) {
        this.view = view;
        this.keyword = keyword;
    }

    @Override
    public void start() {
        started = true;
    }

    /** Sends the search once; the answer reaches the view only while the presenter is started. */
    @Override
    public void resume() {
        if (requested) {
            return;
        }
        requested = true;
        view.onStartLoading();
        new Thread() {
            @Override
            public void run() {
                GameWrapper found = null;
                try {
                    found = new SearchApi().search(keyword, 1, PAGE_SIZE);
                } catch (Exception e) {
                    Log.w(TAG, "search failed: " + e);
                }
                final GameWrapper result = found;
                handler.post(() -> deliver(result));
            }
        }.start();
    }

    private void deliver(GameWrapper result) {
        if (!started) {
            return;
        }
        view.onStopLoading();
        if (result == null) {
            view.onLoadFailed();
            view.showGames(null);
            return;
        }
        resultCount = result.getTotal();
        view.showGames(result.getGames() != null ? result.getGames() : new java.util.ArrayList<>());
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public int getResultCount() {
        return resultCount;
    }
}
