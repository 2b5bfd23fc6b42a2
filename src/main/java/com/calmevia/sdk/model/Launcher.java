/*
 * Parses a launcher image set from a JSONObject, keeping an image name, an amount and a list of
 * image URLs.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;
import com.calmevia.sdk.util.FileServerUrl;

import org.json.JSONArray;
import org.json.JSONObject;

public class Launcher implements Parcelable, Parsable {
	private String imageName;
	private int imageAmount;
	private String[] imageUrls;

	public Launcher() {
	}

	public Launcher parseJson(Object obj) {
		if (!(obj instanceof JSONObject))
			throw new FormatException("Game show parsed from JSONObject.");

		JSONObject json = (JSONObject) obj;

		this.imageName = json.optString("imageName");
		this.imageAmount = json.optInt("imageAmount");

		// imageUrl holds an array of objects, and each gives its address under the capitalised key
		// Url, which is resolved with FileServerUrl.resolveUrl. The result array has one slot per
		// element, whatever imageAmount says.
		JSONArray imageArray = json.optJSONArray("imageUrl");
		this.imageUrls = new String[imageArray.length()];

		for (int i = 0; i < imageArray.length(); i++) {
			JSONObject jsonObject = imageArray.optJSONObject(i);
			this.imageUrls[i] = FileServerUrl.resolveUrl(jsonObject.optString("Url"));
		}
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
	public void writeToParcel(Parcel dest, int flags) {

	}

	public String[] getImageUrls() {
		return imageUrls;
	}
}
