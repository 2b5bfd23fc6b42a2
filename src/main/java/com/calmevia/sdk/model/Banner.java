/*
 * Carries a banner's game id, name, description, image URL and file name between JSON and Parcel
 * form. parseJson fills the fields in place and returns the same object, and parse delegates to
 * it. The Parcel constructor reads the five fields in exactly the order writeToParcel writes them.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;
import com.calmevia.sdk.util.FileServerUrl;

import org.json.JSONObject;

public class Banner implements Parcelable, Parsable{
	private int gameId;
	private String name;
	private String desc;
	private String imageUrl;
	private String newFileName;
	
	public Banner(){}
	
	public Banner(Parcel in){
		gameId = in.readInt();
		name = in.readString();
		desc = in.readString();
		imageUrl = in.readString();
		newFileName = in.readString();
	}
	

	/**
	 * Only imageUrl goes through FileServerUrl.resolveUrl; the other strings are stored as the
	 * JSON holds them. Absent keys give "", and an absent gameId gives 0.
	 */
	public Banner parseJson(Object obj) {
		if(!(obj instanceof JSONObject)){
			throw new FormatException("Banner show parsed from JSONObject.");
		}
		JSONObject json = (JSONObject) obj;
		
		this.gameId = json.optInt("gameId");
		this.name = json.optString("name");
		this.desc = json.optString("desc");
		this.imageUrl = FileServerUrl.resolveUrl(json.optString("imageUrl"));
		this.newFileName = json.optString("newFileName");
		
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
		dest.writeInt(gameId);
		dest.writeString(name);
		dest.writeString(desc);
		dest.writeString(imageUrl);
		dest.writeString(newFileName);
	}
	
	public static final Parcelable.Creator<Banner> CREATOR = new BannerCreator();

}
