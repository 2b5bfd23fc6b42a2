/*
 * Both methods return the same static repository, created when the class loads, and the context is
 * ignored.
 */
package com.calmevia.tv;

import android.content.Context;

/**
 * Hands out the one GameRepository of the process.
 */
public class GameRepositoryProvider {
	private static final GameRepository REPOSITORY = new GameRepository();

	public static GameRepository getRepository(Context context) {
		return REPOSITORY;
	}

	public static GameRepository get(Context context) {
		return getRepository(context);
	}
}
