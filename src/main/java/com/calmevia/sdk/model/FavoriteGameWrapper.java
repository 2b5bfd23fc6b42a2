package com.calmevia.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.calmevia.sdk.FormatException;

public class FavoriteGameWrapper implements Parsable {
	private List<FavoriteGame> favorites;
	
	public FavoriteGameWrapper fromJson(Object object) {
		if (!(object instanceof JSONArray)) {
			//异常
			throw new FormatException("FavoriteWrapper show parsed from JSONArray.");
		}
		JSONArray jsonArray = (JSONArray) object;
		if (jsonArray != null) {
			favorites = new ArrayList<FavoriteGame>();
			for (int i = 0;i < jsonArray.length();i++) {
				FavoriteGame favorite = new FavoriteGame();
				try {
					// getJSONObject only yields a JSONObject, so the FormatException in
					// FavoriteGame cannot fire here. Entries that are not objects throw
					// JSONException and are skipped.
					favorites.add(favorite.fromJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return this;
		}
		return this;
	}

	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}
	
	

	public List<FavoriteGame> getFavorites() {
		return favorites;
	}
}
