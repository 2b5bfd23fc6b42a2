/*
 * Holds a user's profile: ids, sex, icon address, nickname, birth date, region ids and audit data.
 * fromJson fills every field from a JSON object. writeToParcel and the Parcel constructor copy the
 * same fields through a Parcel in one fixed order. Each of the three Date fields is preceded by an
 * int flag, 1 when a millisecond value follows and 0 when the date was null.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;
import com.calmevia.sdk.util.FileServerUrl;
import com.calmevia.sdk.util.JsonUtils;

import java.util.Date;

import org.json.JSONObject;

public class User implements Parcelable, Parsable {
	private int id;

	private int userId;

	private int sex;

	private String userIconUrl;

	private String nickName;

	private Date birthDate;

	private int countyId;

	private int provinceId;

	private int cityId;

	private int createdUserId;

	private Date createdTime;

	private int updatedUserId;

	private Date updatedTime;

	public User() {

	}

	public User(Parcel parcel) {
		this.id = parcel.readInt();
		this.userId = parcel.readInt();
		this.sex = parcel.readInt();
		this.userIconUrl = parcel.readString();
		this.nickName = parcel.readString();
		// A positive flag means a long follows. Otherwise birthDate stays null and the next int is
		// read as countyId.
		if (parcel.readInt() > 0) {
			this.birthDate = new Date(parcel.readLong());
		}
		this.countyId = parcel.readInt();
		this.provinceId = parcel.readInt();
		this.cityId = parcel.readInt();
		this.createdUserId = parcel.readInt();
		if (parcel.readInt() > 0) {
			this.createdTime = new Date(parcel.readLong());
		}

		this.updatedUserId = parcel.readInt();

		if (parcel.readInt() > 0) {
			this.updatedTime = new Date(parcel.readLong());
		}
	}

	/**
	 * The birth date uses the date-only pattern yyyy-MM-dd, while the created and updated times
	 * also include hours, minutes and seconds. Every int field, sex included, passes -1 as its
	 * default.
	 */
	public User fromJson(Object json) {
		if (!(json instanceof JSONObject)) {
			throw new FormatException("User show parsed from JSONObject.");
		}
		JSONObject jsonObject = (JSONObject) json;

		this.id = JsonUtils.optInt(jsonObject, "id", -1);
		this.userId = JsonUtils.optInt(jsonObject, "userId", -1);
		this.sex = JsonUtils.optInt(jsonObject, "sex", -1);
		// The icon address is resolved through FileServerUrl before it is stored, so the Parcel
		// carries the resolved string.
		this.userIconUrl = FileServerUrl.resolveUrl(JsonUtils.optString(jsonObject, "userIconUrl"));
		this.nickName = JsonUtils.optString(jsonObject, "nickName");
		this.birthDate = JsonUtils.optDate(jsonObject, "birthDate", "yyyy-MM-dd");
		this.countyId = JsonUtils.optInt(jsonObject, "countyId", -1);
		this.provinceId = JsonUtils.optInt(jsonObject, "provinceId", -1);
		this.cityId = JsonUtils.optInt(jsonObject, "cityId", -1);
		this.createdUserId = JsonUtils.optInt(jsonObject, "createdUserId", -1);
		this.createdTime = JsonUtils.optDate(jsonObject, "createdTime", "yyyy-MM-dd HH:mm:ss");
		this.updatedUserId = JsonUtils.optInt(jsonObject, "updatedUserId", -1);
		this.updatedTime = JsonUtils.optDate(jsonObject, "updatedTime", "yyyy-MM-dd HH:mm:ss");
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

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.id);
		out.writeInt(this.userId);
		out.writeInt(this.sex);
		out.writeString(this.userIconUrl);
		out.writeString(this.nickName);

		// When a birth date is set, this writes 1 and then the getTime() millis. When it is null,
		// only 0 is written, and the reader, seeing no positive flag, skips readLong.
		if (this.birthDate != null) {
			out.writeInt(1);
			out.writeLong(this.birthDate.getTime());
		} else {
			out.writeInt(0);
		}

		out.writeInt(this.countyId);
		out.writeInt(this.provinceId);
		out.writeInt(this.cityId);
		out.writeInt(this.createdUserId);
		if (this.createdTime != null) {
			out.writeInt(1);
			out.writeLong(this.createdTime.getTime());
		} else {
			out.writeInt(0);
		}

		out.writeInt(this.updatedUserId);
		if (this.updatedTime != null) {
			out.writeInt(1);
			out.writeLong(this.updatedTime.getTime());
		} else {
			out.writeInt(0);
		}
	}

	/**
	 * The static CREATOR field required by Parcelable.
	 */
	public static final Parcelable.Creator<User> CREATOR = new UserCreator();
}
