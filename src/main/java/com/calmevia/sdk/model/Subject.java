/*
 * Holds a subject's id, name, description, image addresses and detail text, which the getters read
 * back. It is filled from JSON through fromJson or parse and sent across components as a Parcel of
 * one int followed by five strings.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;
import com.calmevia.sdk.util.FileServerUrl;

import org.json.JSONObject;

public class Subject implements Parcelable, Parsable {
	private int id;

	private String name;

	private String desc;

	private String imageUrl;

	private String backimageUrl;

	private String detail;

	public Subject() {
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getBackimageUrl() {
		return backimageUrl;
	}

	public String getDetail() {
		return detail;
	}

	public Subject(Parcel parcel) {
		this.id = parcel.readInt();
		this.name = parcel.readString();
		this.desc = parcel.readString();
		this.imageUrl = parcel.readString();
		this.backimageUrl = parcel.readString();
		this.detail = parcel.readString();
	}

	public Subject fromJson(Object json) {
		if (!(json instanceof JSONObject)) {
			throw new FormatException("Subject show parsed from JSONObject.");
		}

		JSONObject jsonObject = (JSONObject) json;

		// org.json optInt returns 0 when id is missing or not a number, and optString returns an
		// empty string for missing text keys.
		this.id = jsonObject.optInt("id");
		this.name = jsonObject.optString("name");
		this.desc = jsonObject.optString("desc");
		// Only the two image fields go through FileServerUrl.resolveUrl; the other strings are
		// stored as received.
		this.imageUrl =  FileServerUrl.resolveUrl(jsonObject.optString("imageUrl"));
		this.backimageUrl =  FileServerUrl.resolveUrl(jsonObject.optString("backimageUrl"));
		this.detail = jsonObject.optString("detail");
		return this;
	}

	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}

	/**
	 * Writes id and then the five strings, in the order the Parcel constructor reads them.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.id);
		out.writeString(this.name);
		out.writeString(this.desc);
		out.writeString(this.imageUrl);
		out.writeString(this.backimageUrl);
		out.writeString(this.detail);
	}

	public static final Parcelable.Creator<Subject> CREATOR = new SubjectCreator();
}
