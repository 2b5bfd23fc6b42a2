/*
 * Callbacks the presenter uses to push loading, download, install and purchase states into the
 * screen, plus getCurrentUser, the one query that flows back from the screen to the presenter.
 */
package com.calmevia.tv.views;

import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.User;
import com.calmevia.tv.controller.DownloadStatus;

import java.util.List;

/**
 * The detail screen as its GameDetailPresenter drives it.
 */
public interface GameDetailView {
	void onLoadStarted();

	void onDownloadProgress(int percentage);

	void onGameLoaded(Game game);

	void onDownloadStatusChanged(DownloadStatus status);

	void onRelateGamesLoaded(List<Game> relatedGames);

	/** true: the game is installed and can be started. */
	void onPurchaseResult(boolean purchased);

	void hideProgress();

	void onDownloadPaused();

	void onDownloadResumed();

	void onDownloadCancelled();

	void onDownloadFailed();

	void onInstallReady();

	/** Asks the player to rate the game. */
	void showPurchaseDialog();

	User getCurrentUser();
}
