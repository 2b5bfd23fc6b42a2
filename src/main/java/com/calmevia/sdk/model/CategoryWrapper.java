/*
 * Converts a JSON array of category objects into a Category list available through getCategories;
 * parse forwards to fromJson.
 */
package com.calmevia.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.calmevia.sdk.FormatException;

public class CategoryWrapper implements Parsable {
	private int total;
	private List<Category> categories;
	
	public int getTotal() {
		return total;
	}
	
	public CategoryWrapper fromJson(Object object) {
		if (!(object instanceof JSONArray)) {
			//异常
			throw new FormatException("CategoryWrapper show parsed from JSONArray.");
		}
		JSONArray jsonArray = (JSONArray) object;
		if (jsonArray != null) {
			// A fresh list is built on every call, so results from an earlier call are discarded.
			categories = new ArrayList<Category>();
			for (int i = 0;i < jsonArray.length();i++) {
				Category category = new Category();
				// Elements that are not JSON objects make getJSONObject throw JSONException and
				// are left out while the rest are kept.
				try {
					categories.add(category.parseJson(jsonArray.getJSONObject(i)));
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
	 * Null before the first successful fromJson.
	 */
	public List<Category> getCategories() {
		return categories;
	}
}
