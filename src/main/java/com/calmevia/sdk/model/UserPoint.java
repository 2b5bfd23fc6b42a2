/*
 * Holds a user's id, name, points and rank as strings. It is parsed from JSON and passed through a
 * Parcel as four strings in the same fixed order.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;

import org.json.JSONObject;

public class UserPoint implements Parcelable, Parsable {

	private String userId;

	private String userName;

	private String points;

	private String rank;

	public UserPoint() {
	}

	public UserPoint(Parcel parcel) {
		this.userId = parcel.readString();
		this.userName = parcel.readString();
		this.points = parcel.readString();
		this.rank = parcel.readString();
	}

	public UserPoint fromJson(Object json) {

		if (!(json instanceof JSONObject)) {
			throw new FormatException("GameVersion show parsed from JSONObject.");
		}

		JSONObject jsonObject = (JSONObject) json;
		this.userId = jsonObject.optString("userId");
		this.userName = jsonObject.optString("userName");
		// Points and rank arrive as numbers and are stored as their decimal text. org.json optInt
		// gives 0 when the key is missing or not numeric, so a missing rank becomes "0".
		this.points = String.valueOf(jsonObject.optInt("points"));
		this.rank = String.valueOf(jsonObject.optInt("rank"));
		return this;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}

	public String getPoints() {
		return points;
	}

	public String getRank() {
		return rank;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order must match the Parcel constructor: userId, userName, points, rank.
		out.writeString(this.userId);
		out.writeString(this.userName);
		out.writeString(this.points);
		out.writeString(this.rank);
	}

	public static final Parcelable.Creator<UserPoint> CREATOR = new UserPointCreator();
}
