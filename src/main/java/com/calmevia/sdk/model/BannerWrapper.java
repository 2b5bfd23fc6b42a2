/*
 * Parses a JSON array into a private list of Banner objects; parse forwards to fromJson, which
 * builds a new list on each call.
 */
package com.calmevia.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.calmevia.sdk.FormatException;

public class BannerWrapper implements Parsable {
	private List<Banner> banners;
	
	public BannerWrapper fromJson(Object object) {
		// toString runs on the argument before the type check, so null input raises
		// NullPointerException rather than FormatException.
		System.out.println("object=" + object.toString());
		if (!(object instanceof JSONArray)) {
			//异常
			throw new FormatException("BannerWrapper show parsed from JSONArray.");
		}
		JSONArray jsonArray = (JSONArray) object;
		banners = new ArrayList<Banner>();
		for (int i = 0;i < jsonArray.length();i++) {
			Banner banner = new Banner();
			try {
				banners.add(banner.parseJson(jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return this;
	}
	
	
	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}
	
	
}
