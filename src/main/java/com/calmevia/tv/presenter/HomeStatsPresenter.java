/*
 * resume starts the one request. Later resumes do nothing, since requested stays true even when
 * the call fails. The result reaches the consumer only if start has been called, and stop has not,
 * by the time it arrives.
 */
package com.calmevia.tv.presenter;

import com.calmevia.sdk.api.SearchApi;
import com.calmevia.sdk.model.GameWrapper;
import com.calmevia.tv.views.GameListConsumer;

/**
 * Loads the server's search suggestions (game.recommend.search) once and hands them to the
 * consumer; a failed load hands it null.
 */
public class HomeStatsPresenter implements StatsPresenter {
    private final GameListConsumer consumer;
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
        // started is read when the answer arrives, not when the request is sent.
        new ApiCall<GameWrapper>() {
            @Override
            GameWrapper call() {
                return new SearchApi().searchRecommend();
            }

            @Override
            void deliver(GameWrapper result) {
                if (started) {
                    consumer.onGamesLoaded(result != null ? result.getGames() : null);
                }
            }
        }.start();
    }

    @Override
    public void stop() {
        started = false;
    }
}
