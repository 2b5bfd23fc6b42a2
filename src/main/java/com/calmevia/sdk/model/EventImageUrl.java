/*
 * Wraps a single image URL, read from the JSON key image, passed through FileServerUrl.resolveUrl,
 * and parcelled as one string.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;
import com.calmevia.sdk.util.FileServerUrl;

import org.json.JSONObject;

public class EventImageUrl implements Parcelable , Parsable{
	private String imageUrl;
	
	public EventImageUrl(){}
	
	public EventImageUrl(Parcel in){
		imageUrl = in.readString();
	}

	/**
	 * Input that is not a JSONObject throws FormatException. A missing image key gives "" as the
	 * value handed to resolveUrl.
	 */
	public EventImageUrl parseJson(Object obj) {
		if(!(obj instanceof JSONObject)){
			throw new FormatException("EventImageUrl show parsed from JSONObject.");
		}
		JSONObject json = (JSONObject) obj;
		
		this.imageUrl = FileServerUrl.resolveUrl(json.optString("image"));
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
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeString(imageUrl);
	}
	
	public static final Parcelable.Creator<EventImageUrl> CREATOR = new EventImageUrlCreator();

	public String getImageUrl() {
		return imageUrl;
	}
}
