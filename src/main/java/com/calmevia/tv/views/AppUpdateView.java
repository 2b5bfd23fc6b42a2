package com.calmevia.tv.views;

import com.calmevia.sdk.model.Game;

import java.util.List;

/**
 * Game-list contract for the update screen; it redeclares GameListView's two methods without
 * adding any.
 */
public interface AppUpdateView extends GameListView {

    public abstract void onGameClick(Game game);

    public abstract void showGames(List<Game> games);
}
