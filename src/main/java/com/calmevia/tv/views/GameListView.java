/*
 * DetailView plus handling of game clicks and delivery of a game list.
 */
package com.calmevia.tv.views;

import com.calmevia.sdk.model.Game;

import java.util.List;

public interface GameListView extends DetailView {
    public abstract void onGameClick(Game game);

    public abstract void showGames(List<Game> games);
}
