/*
 * Parses a paged game result: total comes from the "total" key and each object in "list" becomes a
 * Game returned by getGames; parse forwards to fromJson.
 */
package com.calmevia.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

public class GameWrapper implements Parsable {
	private List<Game> games;
	public GameWrapper fromJson(Object object) {
		if (!(object instanceof JSONObject)) {
			//异常
			throw new FormatException("GameWrapper show parsed from JSONObject.");
		}
		JSONObject json = (JSONObject) object;
		// optInt gives 0 when "total" is absent or not numeric.
		total = json.optInt("total");
		JSONArray jsonArray = json.optJSONArray("list");
		// Without a "list" array, games keeps its earlier value, null on first use.
		if (jsonArray != null) {
			games = new ArrayList<Game>();
			for (int i = 0;i < jsonArray.length();i++) {
				Game game = new Game();
				try {
					games.add(game.parseJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return this;
		}
		return this;
	}

	private int total;//总数量
	
	public int getTotal() {
		return total;
	}
	
	
	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}
	
	public List<Game> getGames() {
		return games;
	}
}
