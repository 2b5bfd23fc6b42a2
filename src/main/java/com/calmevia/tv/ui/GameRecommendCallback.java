/*
 * Receives the list of recommended games once a load completes.
 */
package com.calmevia.tv.ui;

import com.calmevia.sdk.model.GameRecommend;

import java.util.List;

public interface GameRecommendCallback {

	public void onGameRecommendsLoaded(List<GameRecommend> gameRecommends);
}
