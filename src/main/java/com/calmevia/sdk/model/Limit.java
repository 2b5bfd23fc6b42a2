/*
 * Wraps one flag read from the JSON key isLimit, which defaults to false, and parcelled as a
 * single int. parse delegates to parseJson, which throws FormatException for input that is not a
 * JSONObject.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;
import com.calmevia.sdk.util.JsonUtils;

import org.json.JSONObject;

public class Limit implements Parcelable, Parsable {
	private boolean limit;

	public Limit() {
	}

	public Limit(Parcel in) {
		// Any positive int reads back as true, matching the 1 or 0 that writeToParcel writes.
		limit = in.readInt() > 0 ? true : false;
	}

	public Limit parseJson(Object obj) {
		if (!(obj instanceof JSONObject))
			throw new FormatException("Limit show parsed from JSONObject.");
		JSONObject json = (JSONObject) obj;

		this.limit = JsonUtils.optBoolean(json, "isLimit", false);

		return this;
	}

	@Override
	public Object parse(Object source) {
		return parseJson(source);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(limit ? 1 : 0);
	}

	public static final Parcelable.Creator<Limit> CREATOR = new LimitCreator();
}
