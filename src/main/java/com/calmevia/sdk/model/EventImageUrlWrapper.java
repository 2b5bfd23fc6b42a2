/*
 * Wraps a single EventImageUrl parsed from a JSON object; parse forwards to fromJson and
 * getEventImageUrl returns the parsed value.
 */
package com.calmevia.sdk.model;

import android.util.Log;

import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

public class EventImageUrlWrapper implements Parsable {
	private EventImageUrl eventImageUrl;
	public static final String TAG = EventImageUrlWrapper.class.getSimpleName();
	public EventImageUrlWrapper fromJson(Object object) {
		Log.d(TAG, "object "+object);
		if (!(object instanceof JSONObject)) {
			//异常
			throw new FormatException("EventImageUrlWrapper show parsed from JSONObject.");
		}
		// EventImageUrl.parseJson accepts the raw Object, so the checked JSONObject is passed on
		// without a cast.
		eventImageUrl = new EventImageUrl().parseJson(object);
		return this;
	}
	
	
	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}

	public EventImageUrl getEventImageUrl() {
		return eventImageUrl;
	}
}
