/*
 * Describes a skin with an id, a background image, a thumbnail image and a name, parsed from JSON
 * or moved through a Parcel. Its no-argument constructor is package-private, so code outside this
 * package builds instances through the Parcel constructor or CREATOR.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;
import com.calmevia.sdk.util.FileServerUrl;

import org.json.JSONObject;

public class ChangeSkin implements Parcelable ,Parsable{
	private int id;
	private String backgroundImage;
	private String thumbImage;
	private String name;

	ChangeSkin() {
	}

	public ChangeSkin(Parcel in) {
		id = in.readInt();
		backgroundImage = in.readString();
		thumbImage = in.readString();
		name = in.readString();
	}

	public int getId() {
		return id;
	}

	/**
	 * Both image keys are passed through FileServerUrl.resolveUrl, while name is kept raw. Missing
	 * keys give 0 or "", and any argument that is not a JSONObject throws FormatException.
	 */
	public ChangeSkin parseJson(Object obj) {
		if (obj instanceof JSONObject) {
			JSONObject json = (JSONObject) obj;
			this.id = json.optInt("id");
			this.backgroundImage = FileServerUrl.resolveUrl(json.optString("backgroundImage"));
			this.thumbImage = FileServerUrl.resolveUrl(json.optString("thumbImage"));
			this.name = json.optString("name");
		} else {
			throw new FormatException("ChangeSkin parsed from JSONObject.");
		}

		return this;
	}

	@Override
	public Object parse(Object source) {
		return parseJson(source);
	}

	/**
	 * @return the backgroundImage
	 */
	public String getBackgroundImage() {
		return backgroundImage;
	}

	/**
	 * @return the ThumbImage
	 */
	public String getThumbImage() {
		return thumbImage;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order must stay id, background, thumbnail, name so that it matches the reads in the
	 * Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(backgroundImage);
		dest.writeString(thumbImage);
		dest.writeString(name);
	}

	public static final Parcelable.Creator<ChangeSkin> CREATOR = new ChangeSkinCreator();

}
