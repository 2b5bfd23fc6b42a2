/*
 * Callback that receives a loaded list of games.
 */
package com.calmevia.tv.views;

import com.calmevia.sdk.model.Game;

import java.util.List;

public interface GameListConsumer
{
	void onGamesLoaded(List<Game> games);
}
