/*
 * Holds an activity entry's numeric id and a path. parseJson fills both from a JSONObject, and
 * they move through a Parcel in id-then-path order, which the Parcel constructor and writeToParcel
 * must both keep.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;
import com.calmevia.sdk.util.FileServerUrl;

import org.json.JSONObject;

public class ActivityItem implements Parcelable, Parsable{
	private int id;
	private String path;
	
	public ActivityItem(){}
	
	public ActivityItem(Parcel in) {
		id = in.readInt();
		path = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public Object parse(Object source) {
		return parseJson(source);
	}

	/**
	 * Throws FormatException for anything but a JSONObject. A missing id becomes 0, and a missing
	 * path becomes "" before it is passed to FileServerUrl.resolveUrl.
	 */
	public ActivityItem parseJson(Object obj) {
		if (!(obj instanceof JSONObject))
			throw new FormatException("ActiviyItem show parsed from JSONObject.");
		JSONObject json = (JSONObject) obj;
		
		this.id = json.optInt("id");
		this.path = FileServerUrl.resolveUrl(json.optString("path"));
		
		return this;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(path);
	}
	
	public static final Parcelable.Creator<ActivityItem> CREATOR = new ActivityItemCreator();
	

	public String getPath() {
		return path;
	}
}
