/*
 * Standalone contract for showing games, handling clicks, and load start and finish; it extends no
 * other view interface.
 */
package com.calmevia.tv.views;

import com.calmevia.sdk.model.Game;

import java.util.List;

public interface GamePresenterView {
	public void showGames(List<Game> games);
    public void onGameClick(Game game);
	public void onLoadStarted();
	public void onLoadFinished();
}
