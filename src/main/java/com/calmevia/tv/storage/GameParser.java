/*
 * One shared Gson writes and reads the description with the same date pattern, so a Game written
 * by toDescription reads back with its dates intact.
 */
package com.calmevia.tv.storage;

import com.calmevia.sdk.model.Game;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

/**
 * Reads back the Game that a download stores in its description (written by toDescription).
 */
public class GameParser {
	private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	public static String toDescription(Game game) {
		return GSON.toJson(game);
	}

	/** Returns null for a description that holds no game. */
	public static Game parse(String description) {
		try {
			return description == null ? null : GSON.fromJson(description, Game.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	/**
	 * Same as parse, including null for null or malformed text.
	 */
	public static Game parseGame(String description) {
		return parse(description);
	}
}
