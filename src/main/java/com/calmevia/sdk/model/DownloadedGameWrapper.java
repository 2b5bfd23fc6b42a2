/*
 * Parses a JSON array of downloaded-game objects into a list. Each entry is parsed by a fresh
 * DownloadedGame, and parse is the Parsable entry point that returns this wrapper.
 */
package com.calmevia.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.calmevia.sdk.FormatException;

public class DownloadedGameWrapper implements Parsable {
	private List<DownloadedGame> downloadedGames;
	
	public DownloadedGameWrapper fromJson(Object object) {
		// A non-array input, null included, throws FormatException rather than leaving the list
		// null.
		if (!(object instanceof JSONArray)) {
			//异常
			throw new FormatException("FavoriteWrapper show parsed from JSONArray.");
		}
		JSONArray jsonArray = (JSONArray) object;
		if (jsonArray != null) {
			// Every call builds a new list. A skipped entry makes the list shorter than the array,
			// so list indexes need not match array indexes.
			downloadedGames = new ArrayList<DownloadedGame>();
			for (int i = 0;i < jsonArray.length();i++) {
				DownloadedGame downloadedGame = new DownloadedGame();
				try {
					// getJSONObject only yields a JSONObject, so the FormatException in
					// DownloadedGame cannot fire here. Entries that are not objects throw
					// JSONException and are skipped.
					downloadedGames.add(downloadedGame.fromJson(jsonArray.getJSONObject(i)));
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
	
	

	public List<DownloadedGame> getDownloadedGames() {
		return downloadedGames;
	}
}
