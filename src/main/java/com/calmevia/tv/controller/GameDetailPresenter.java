/*
 * Implemented by DownloadController; the detail screen calls these methods from its lifecycle and
 * its buttons.
 */
package com.calmevia.tv.controller;

import com.calmevia.sdk.model.Game;

/**
 * The detail screen's logic: loading the game and its related games, its download, install and
 * start, and its rating.
 */
public interface GameDetailPresenter {
	/**
	 * Shows a game already at hand, where loadGame fetches one by id.
	 */
	void setGame(Game game);

	void loadGame(int gameId);

	void loadRelateGames();

	void loadMoreRelateGames();

	void refreshStatus();

	void toggleDownload();

	void startDownload();

	void startGame();

	/** What the play button does in the current state: download, pause, resume or install. */
	void runPrimaryAction();

	/** What the start button does: start the installed game. */
	void runSecondaryAction();

	void onPasswordConfirmed();

	void rate(int stars);

	/**
	 * The finished download's file path, or null when there is none.
	 */
	String getApkFilePath();

	void onStart();

	void onStop();
}
