/*
 * Parses a JSON object with a "total" count and a "list" array into Subject objects exposed by
 * getSubjects; parse forwards to fromJson.
 */
package com.calmevia.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

/**
 * 专题列表。
 */
public class SubjectWrapper implements Parsable {
	private List<Subject> subjects;
	public SubjectWrapper fromJson(Object object) {
		if (!(object instanceof JSONObject)) {
			//异常
			throw new FormatException("SubjectWrapper show parsed from JSONObject.");
		}
		JSONObject json = (JSONObject) object;
		// optInt yields 0 when the key is missing or not numeric.
		total = json.optInt("total");
		JSONArray jsonArray = json.optJSONArray("list");
		// If "list" is absent or not an array, subjects keeps its previous value, null on first
		// use.
		if (jsonArray != null) {
			subjects = new ArrayList<Subject>();
			for (int i = 0;i < jsonArray.length();i++) {
				Subject subject = new Subject();
				try {
					// Non-object entries throw JSONException and are skipped.
					subjects.add(subject.fromJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return this;
		}
		return this;
	}

	private int total;//专题总数量
	
	public int getTotal() {
		return total;
	}
	
	
	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}
	
	public List<Subject> getSubjects() {
		return subjects;
	}
}
