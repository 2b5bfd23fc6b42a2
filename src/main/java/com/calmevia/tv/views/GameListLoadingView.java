package com.calmevia.tv.views;

import com.calmevia.sdk.model.Game;

import java.util.List;

/**
 * Loading view that shows games and reports how many it holds.
 */
public interface GameListLoadingView extends LoadingView {
    public abstract int getGameCount();

    public abstract void showGames(List<Game> games);
}
