/*
 * Reads a JSON object carrying a total count and a "list" array, turning each entry into a
 * GameRecommend available through getRecommends; parse forwards to fromJson.
 */
package com.calmevia.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

public class GameRecommendWrapper implements Parsable {
	private List<GameRecommend> recommends;

	public GameRecommendWrapper fromJson(Object object) {
		if (!(object instanceof JSONObject)) {
			//异常
			throw new FormatException("GameRecommendWrapper show parsed from JSONArray.");
		}
		JSONObject jsonObject = (JSONObject) object;
		total = jsonObject.optInt("total");
		JSONArray jsonArray = jsonObject.optJSONArray("list");
		// The list is created before the null check, so a missing "list" yields an empty list
		// rather than null.
		recommends = new ArrayList<GameRecommend>();
		if (jsonArray != null) {
			for (int i = 0;i < jsonArray.length();i++) {
				GameRecommend recommend = new GameRecommend();
				// Non-object entries make getJSONObject throw JSONException and are skipped.
				try {
					recommends.add(recommend.parseJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return this;
	}

	private int total;//总数量
	
	
	public List<GameRecommend> getRecommends() {
		return recommends;
	}
	
	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}
}
