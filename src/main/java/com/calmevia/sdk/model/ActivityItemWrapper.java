/*
 * Turns a JSON array into a list of ActivityItem objects exposed through getItems; parse forwards
 * to fromJson, and each successful call replaces the previous list.
 */
package com.calmevia.sdk.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.calmevia.sdk.FormatException;

public class ActivityItemWrapper implements Parsable {
	private List<ActivityItem> items;
	public static final String TAG = ActivityItemWrapper.class.getSimpleName();
	public ActivityItemWrapper fromJson(Object object) {
		Log.d(TAG, "object "+object);
		if (!(object instanceof JSONArray)) {
			//异常
			throw new FormatException("ActivityItemWrapper show parsed from JSONObject.");
		}
		JSONArray jsonArray = (JSONArray)  object;
		if (jsonArray != null) {
			items = new ArrayList<ActivityItem>();
			for (int i = 0;i < jsonArray.length();i++) {
				ActivityItem item = new ActivityItem();
				// An element that is not a JSON object makes getJSONObject throw JSONException; it
				// is printed and skipped, so the list can be shorter than the array.
				try {
					items.add(item.parseJson(jsonArray.getJSONObject(i)));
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

	/**
	 * Null until fromJson has run on a JSONArray.
	 */
	public List<ActivityItem> getItems() {
		return items;
	}
}
