/*
 * Holds five strings for one leaderboard row, filled from JSON by fromJson or from a Parcel. The
 * four point fields pass through optInt before being turned into text. The Parcel constructor and
 * writeToParcel must list the five strings in the same order, or each field would pick up a
 * neighbour's value.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;

import org.json.JSONObject;

/**
 * The signed-in user's own points on the leaderboard ("user" of points.rank): gj and jf points
 * of the week and in total, kept as text like UserPoint's.
 */
public class UserLocalPoint implements Parcelable, Parsable {
	private String userName;
	private String gjPoint;
	private String gjPointTotal;
	private String jfPoint;
	private String jfPointTotal;

	public UserLocalPoint() {
	}

	/**
	 * The order is userName, gjPoint, gjPointTotal, jfPoint, then jfPointTotal, the same as
	 * writeToParcel.
	 */
	public UserLocalPoint(Parcel in) {
		userName = in.readString();
		gjPoint = in.readString();
		gjPointTotal = in.readString();
		jfPoint = in.readString();
		jfPointTotal = in.readString();
	}

	public UserLocalPoint fromJson(Object object) {
		if (!(object instanceof JSONObject)) {
			throw new FormatException("UserLocalPoint show parsed from JSONObject.");
		}
		JSONObject json = (JSONObject) object;
		// A missing userName becomes "", not null.
		userName = json.optString("userName");
		// optInt coerces before the text is made. A missing or non-numeric value gives "0", the
		// string "12" gives "12", and 3.7 is truncated to "3". As a result the four point fields
		// are never null after a parse.
		gjPoint = String.valueOf(json.optInt("gjPoint"));
		gjPointTotal = String.valueOf(json.optInt("gjPointTotal"));
		jfPoint = String.valueOf(json.optInt("jfPoint"));
		jfPointTotal = String.valueOf(json.optInt("jfPointTotal"));
		return this;
	}

	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}

	public String getUserName() {
		return userName;
	}

	public String getGjPoint() {
		return gjPoint;
	}

	public String getGjPointTotal() {
		return gjPointTotal;
	}

	public String getJfPoint() {
		return jfPoint;
	}

	public String getJfPointTotal() {
		return jfPointTotal;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(userName);
		out.writeString(gjPoint);
		out.writeString(gjPointTotal);
		out.writeString(jfPoint);
		out.writeString(jfPointTotal);
	}

	public static final Parcelable.Creator<UserLocalPoint> CREATOR = new UserLocalPointCreator();
}
