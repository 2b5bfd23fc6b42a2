/*
 * Wraps a single Limit parsed from a JSONObject; non-object input raises FormatException before
 * any Limit is created.
 */
package com.calmevia.sdk.model;

import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

/*
 * Limit wrapper
 */
public class LimitWrapper implements Parsable<LimitWrapper> {
	private Limit limit;

	public LimitWrapper fromJson(Object data) {
		if (!(data instanceof JSONObject)) {
			throw new FormatException("LimitWrapper show parsed from JSONObject.");
		}

		// The whole object, not a nested key, is handed to Limit.parseJson.
		limit = new Limit().parseJson(data);

		return this;
	}

	@Override
	public LimitWrapper parse(Object data) {
		return fromJson(data);
	}
}
