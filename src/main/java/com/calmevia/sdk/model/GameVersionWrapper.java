/*
 * Turns a JSON array into a GameVersion list returned by getVersions; parse forwards to fromJson,
 * and each call replaces the previous list.
 */
package com.calmevia.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.calmevia.sdk.FormatException;

public class GameVersionWrapper implements Parsable {
	private List<GameVersion> versions;
	
	public GameVersionWrapper fromJson(Object object) {
		// Anything other than a JSONArray, null included, raises FormatException before the list
		// is touched.
		if (!(object instanceof JSONArray)) {
			//异常
			throw new FormatException("GameVersionWrapper show parsed from JSONArray.");
		}
		JSONArray jsonArray = (JSONArray) object;
		if (jsonArray != null) {
			versions = new ArrayList<GameVersion>();
			for (int i = 0;i < jsonArray.length();i++) {
				GameVersion version = new GameVersion();
				// Non-object elements throw JSONException and are skipped.
				try {
					versions.add(version.parseJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return this;
		}
		return this;
	}
	public List<GameVersion> getVersions() {
		return versions;
	}
	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}
	
}
