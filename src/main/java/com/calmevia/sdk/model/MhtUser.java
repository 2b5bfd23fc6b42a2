/*
 * Holds a login user's id, session id, name, password and score. It is filled from a JSON object
 * by fromJson or parse, and passed between components as a Parcel.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;
import com.calmevia.sdk.util.JsonUtils;

import org.json.JSONObject;

/**
 * Login user model. The Parcel layout is userId, sessionId, userName, password, score, and the
 * Parcel constructor and writeToParcel must keep that same order.
 */
public class MhtUser implements Parcelable, Parsable {
	private int userId;

	private String sessionId;

	private String userName;

	private String password;

	private int score;

	public MhtUser() {
	}

	public int getUserId() {
		return userId;
	}

	/**
	 * Reads in the layout documented on the class. Any mismatch with writeToParcel shifts every
	 * later field.
	 */
	public MhtUser(Parcel parcel) {
		this.userId = parcel.readInt();
		this.sessionId = parcel.readString();
		this.userName = parcel.readString();
		this.password = parcel.readString();
		this.score = parcel.readInt();
	}

	/**
	 * Rejects anything other than a JSONObject with FormatException, then overwrites all five
	 * fields and returns this. userId gets -1 and score gets 0 as the defaults passed to
	 * JsonUtils.
	 */
	public MhtUser fromJson(Object json) {
		if (!(json instanceof JSONObject)) {
			throw new FormatException("MhtUser show parsed from JSONObject.");
		}
		JSONObject jsonObject = (JSONObject) json;
		this.userId = JsonUtils.optInt(jsonObject, "userId", -1);
		this.sessionId = JsonUtils.optString(jsonObject, "sessionId");
		this.userName = JsonUtils.optString(jsonObject, "userName");
		this.password = JsonUtils.optString(jsonObject, "password");
		this.score = JsonUtils.optInt(jsonObject, "score", 0);
		return this;
	}

	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public int getScore() {
		return score;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.userId);
		out.writeString(this.sessionId);
		out.writeString(this.userName);
		out.writeString(this.password);
		out.writeInt(this.score);
	}

	/**
	 * The Android Parcelable contract requires this static CREATOR field and looks it up by name
	 * when unparcelling.
	 */
	public static final Parcelable.Creator<MhtUser> CREATOR = new MhtUserCreator();
}
