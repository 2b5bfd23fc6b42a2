/*
 * Holds one task's name and points, filled either from JSON by parseJson or from a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;

import org.json.JSONObject;

/**
 * A points task done by the user (an entry of points.yesterday's "tasks").
 */
public class Task implements Parcelable, Parsable {
	private String name;
	private int points;

	public Task() {
	}

	/**
	 * Reads the name and then the points, the same order writeToParcel writes them.
	 */
	public Task(Parcel in) {
		name = in.readString();
		points = in.readInt();
	}

	public Task parseJson(Object object) {
		if (!(object instanceof JSONObject)) {
			throw new FormatException("Task show parsed from JSONObject.");
		}
		JSONObject json = (JSONObject) object;
		// org.json gives "" for a missing name and 0 for missing or non-numeric points.
		name = json.optString("name");
		points = json.optInt("points");
		return this;
	}

	@Override
	public Object parse(Object json) {
		return parseJson(json);
	}

	public String getName() {
		return name;
	}

	public int getPoints() {
		return points;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeInt(points);
	}

	public static final Parcelable.Creator<Task> CREATOR = new TaskCreator();
}
