/*
 * Describes an event with image, name, time and video fields, built from JSON and copied through a
 * Parcel. All six fields are strings and are written and read in the same order.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;
import com.calmevia.sdk.util.FileServerUrl;

import org.json.JSONObject;

public class NewEvent implements Parcelable, Parsable {

	private String backgroundImage;

	private String thumbImage;

	private String name;

	private String beginTime;

	private String endTime;

	private String videoAddr;

	public NewEvent() {

	}

	public NewEvent(Parcel parcel) {
		this.backgroundImage = parcel.readString();
		this.thumbImage = parcel.readString();
		this.name = parcel.readString();
		this.beginTime = parcel.readString();
		this.endTime = parcel.readString();
		this.videoAddr = parcel.readString();
	}

	/**
	 * The two image addresses and the video address pass through FileServerUrl.resolveUrl, while
	 * name and the begin and end times are kept as raw strings. org.json optString yields an empty
	 * string, not null, for a missing key.
	 */
	public NewEvent fromJson(Object json) {
		if (!(json instanceof JSONObject)) {
			throw new FormatException("NewEventshow parsed from JSONObject.");
		}

		JSONObject jsonObject = (JSONObject) json;
		this.backgroundImage = FileServerUrl.resolveUrl(jsonObject.optString("backgroundImage"));
		this.thumbImage = FileServerUrl.resolveUrl(jsonObject.optString("thumbImage"));
		this.name = jsonObject.optString("name");
		this.beginTime = jsonObject.optString("beginTime");
		this.endTime = jsonObject.optString("endTime");
		this.videoAddr = FileServerUrl.resolveUrl(jsonObject.optString("videoAddr"));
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

	/**
	 * The order must match the Parcel constructor: backgroundImage, thumbImage, name, beginTime,
	 * endTime, videoAddr.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.backgroundImage);
		out.writeString(this.thumbImage);
		out.writeString(this.name);
		out.writeString(this.beginTime);
		out.writeString(this.endTime);
		out.writeString(this.videoAddr);
	}

	public static final Parcelable.Creator<NewEvent> CREATOR = new NewEventCreator();

	public String getName() {
		return name;
	}
}
