/*
 * Accepts a rating submission response only as a JSON object and keeps no data from it; parse
 * forwards to fromJson.
 */
package com.calmevia.sdk.model;

import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

/**
 * 提交评分的结果。
 */
public class SubmitRatingResult implements Parsable {
	public SubmitRatingResult fromJson(Object object) {
		if (!(object instanceof JSONObject)) {
			//异常
			throw new FormatException("SubmitRatingResult show parsed from JSONObject.");
		}
		return this;
	}
	
	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}
}
