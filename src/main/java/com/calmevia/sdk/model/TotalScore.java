/*
 * Holds a user's id and point total, filled from JSON by fromJson or from a Parcel. writeToParcel
 * and the Parcel constructor must agree on the order: userId, then points.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;

import org.json.JSONObject;

/**
 * A user's total points (points.total).
 */
public class TotalScore implements Parcelable, Parsable {
	private int userId;
	private int points;

	public TotalScore() {
	}

	/**
	 * Both ints are read back in the order writeToParcel writes them.
	 */
	public TotalScore(Parcel in) {
		userId = in.readInt();
		points = in.readInt();
	}

	public TotalScore fromJson(Object object) {
		if (!(object instanceof JSONObject)) {
			throw new FormatException("TotalScore show parsed from JSONObject.");
		}
		JSONObject json = (JSONObject) object;
		// Missing or non-numeric keys give 0 for both fields, so 0 cannot be told apart from
		// absent.
		userId = json.optInt("userId");
		points = json.optInt("points");
		return this;
	}

	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}

	public int getUserId() {
		return userId;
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
		out.writeInt(userId);
		out.writeInt(points);
	}

	public static final Parcelable.Creator<TotalScore> CREATOR = new TotalScoreCreator();
}
