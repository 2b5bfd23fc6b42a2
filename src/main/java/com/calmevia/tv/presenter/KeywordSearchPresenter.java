/*
 * resume tells the view that loading began and sends the one search on an ApiCall thread; the
 * answer returns on the main thread through deliver. Only the first page of up to PAGE_SIZE games
 * is asked for, while resultCount keeps the server's full total, so the count can be larger than
 * the list shown.
 */
package com.calmevia.tv.presenter;

import android.content.Context;

import com.calmevia.sdk.api.SearchApi;
import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.GameWrapper;
import com.calmevia.tv.views.GameListLoadingView;

import java.util.ArrayList;

/**
 * Searches the server for games whose names hold the keyword (game.search) and shows the first
 * page of them; a failed search hands the view null.
 */
public class KeywordSearchPresenter implements SearchPresenter {
    private static final int PAGE_SIZE = 50;
    private final GameListLoadingView view;
    private final String keyword;
    private boolean started;
    private boolean requested;
    /**
     * 0 until a search succeeds; a failed search leaves it unchanged.
     */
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
        new ApiCall<GameWrapper>() {
            @Override
            GameWrapper call() {
                return new SearchApi().search(keyword, 1, PAGE_SIZE);
            }

            @Override
            void deliver(GameWrapper result) {
                KeywordSearchPresenter.this.deliver(result);
            }
        }.start();
    }

    private void deliver(GameWrapper result) {
        if (!started) {
            // After stop the view is not even told that loading ended.
            return;
        }
        view.onStopLoading();
        if (result == null) {
            view.onLoadFailed();
            view.showGames(null);
            return;
        }
        resultCount = result.getTotal();
        // A result with no game list shows an empty list, unlike a failed search, which shows
        // null.
        view.showGames(result.getGames() != null ? result.getGames() : new ArrayList<Game>());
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
