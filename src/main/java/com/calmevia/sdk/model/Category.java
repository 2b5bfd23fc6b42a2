/*
 * Models a game category with an id, a name and an icon URL. It is filled from JSON, set directly
 * through setters, or rebuilt from a Parcel. The Parcel constructor must read id, name and iconUrl
 * in the same order writeToParcel writes them.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;
import com.calmevia.sdk.util.FileServerUrl;

import org.json.JSONObject;

public class Category implements Parcelable, Parsable {
	private int id;
	private String name;
	private String iconUrl;

	public Category() {
	}

	public Category(Parcel in) {
		id = in.readInt();
		name = in.readString();
		iconUrl = in.readString();
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * Reads the server keys gameCategoryId, categoryName and categoryIconUrl rather than the field
	 * names. Only the icon URL is passed through FileServerUrl.resolveUrl, and an argument that is
	 * not a JSONObject throws FormatException.
	 */
	public Category parseJson(Object obj) {
		if (obj instanceof JSONObject) {
			JSONObject json = (JSONObject) obj;
			this.id = json.optInt("gameCategoryId");
			this.name = json.optString("categoryName");
			this.iconUrl = FileServerUrl.resolveUrl(json.optString("categoryIconUrl"));
		} else {
			throw new FormatException("Category show parsed from JSONObject.");
		}
		return this;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Object parse(Object source) {
		return parseJson(source);
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Stores the URL as given, without the FileServerUrl.resolveUrl step that parseJson applies.
	 */
	public void setIconUrl(String url) {
		this.iconUrl = url;
	}

	public String getIconUrl() {
		return this.iconUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(iconUrl);

	}

	public static final Parcelable.Creator<Category> CREATOR = new CategoryCreator();
}
