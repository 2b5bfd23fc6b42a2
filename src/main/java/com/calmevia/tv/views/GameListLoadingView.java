package com.calmevia.tv.views;

import com.calmevia.sdk.model.Game;

import java.util.List;

/**
 * Loading view that shows games and reports the last one visible.
 */
public interface GameListLoadingView extends LoadingView {
    public abstract int getLastVisiblePosition();

    public abstract void showGames(List<Game> games);
}
