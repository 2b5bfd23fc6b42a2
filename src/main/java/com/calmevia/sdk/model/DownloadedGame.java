/*
 * Parses one downloaded-game entry, a flat JSON object holding a Game's keys beside startRow and
 * downTime. parse is the Parsable entry point and returns this same instance, filled in.
 */
package com.calmevia.sdk.model;

import java.util.Date;

import org.json.JSONObject;

import com.calmevia.sdk.FormatException;
import com.calmevia.sdk.util.JsonUtils;

public class DownloadedGame implements Parsable {
	private Game game;
	public DownloadedGame fromJson(Object object) {
		// Anything other than a JSONObject throws, including null.
		if (!(object instanceof JSONObject)) {
			//异常
			throw new FormatException("Favorite show parsed from JSONObject.");
		}
		JSONObject json = (JSONObject) object;
		// Each call replaces the Game, so reusing an instance keeps nothing from the last parse.
		game = new Game();
		// The game and the startRow and downTime keys are all read from the same JSON object, not
		// from a nested one.
		game.parseJson(json);
		startRow = JsonUtils.optString(json, "startRow");
		// downTime must match "yyyy-MM-dd HH:mm:ss".
		downTime = JsonUtils.optDate(json, "downTime", "yyyy-MM-dd HH:mm:ss");
		return this;
	}
	
	private String startRow;
	private Date downTime;//下载时间

	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}

	public Game getGame() {
		return game;
	}
}
