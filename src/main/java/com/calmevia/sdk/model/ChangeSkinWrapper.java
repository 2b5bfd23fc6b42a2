/*
 * Reads one page of skins from a JSON object: the total and nextPage counters plus the ChangeSkin
 * entries under "list", each exposed by a getter; parse forwards to fromJson.
 */
package com.calmevia.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

public class ChangeSkinWrapper implements Parsable {
	private List<ChangeSkin> skins;
	
	public ChangeSkinWrapper fromJson(Object object) {
		if (!(object instanceof JSONObject)) {
			//异常
			throw new FormatException("ChangeSkinWrapper show parsed from JSONObject.");
		}
		JSONObject json = (JSONObject) object;
		// optInt yields 0 when a key is missing or not numeric, so absent counters read as 0.
		total = json.optInt("total");
		nextPage = json.optInt("nextPage");
		JSONArray jsonArray = json.optJSONArray("list");
		// Without a "list" array the skins field keeps its previous value, null on first use.
		if (jsonArray != null) {
			skins = new ArrayList<ChangeSkin>();
			for (int i = 0;i < jsonArray.length();i++) {
				ChangeSkin skin = new ChangeSkin();
				// Any exception is caught, so a malformed entry is skipped and parsing continues.
				try {
					skins.add(skin.parseJson(jsonArray.getJSONObject(i)));
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			return this;
		}
		return this;
	}

	private int total;//总数量
	private int nextPage;//下一页id
	
	public int getTotal() {
		return total;
	}

	public int getNextPage() {
		return nextPage;
	}
	
	
	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}
	
	public List<ChangeSkin> getSkins() {
		return skins;
	}

}
