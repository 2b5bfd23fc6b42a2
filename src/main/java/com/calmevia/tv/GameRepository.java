/*
 * Keeps a thread-safe list of games keyed by game id, which callers append to and read from
 * directly.
 */
package com.calmevia.tv;

import com.calmevia.sdk.model.Game;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The games whose downloads were started in this run, so that a finished download can be matched
 * back to its game by address.
 */
public class GameRepository {
	/**
	 * Iterators work on a snapshot, so the loop in addGame can remove entries without a
	 * ConcurrentModificationException.
	 */
	private final List<Game> games = new CopyOnWriteArrayList<Game>();

	/**
	 * Returns the live list; callers see and can make changes.
	 */
	public List<Game> getGames() {
		return games;
	}

	/** Keeps one entry per game id; the newest copy wins. */
	public void addGame(Game game) {
		for (Game known : games) {
			if (known.getGameId() == game.getGameId()) {
				games.remove(known);
			}
		}
		games.add(game);
	}
}
