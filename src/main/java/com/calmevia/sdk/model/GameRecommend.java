/*
 * Carries a recommended game's id, name, package address, image URL, package name and version
 * code. It is filled from JSON in place or moved through a Parcel, whose constructor reads the six
 * fields in the order writeToParcel writes them.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;
import com.calmevia.sdk.util.FileServerUrl;

import org.json.JSONObject;

public class GameRecommend implements Parcelable, Parsable {
	private int gameId;
	private String gameName;
	private String packageAddr;
	private String imageUrl;
	private String packageName;
	/**
	 * Read from the JSON key versionCode and parcelled as the last int.
	 */
	private int versionCode;

	public GameRecommend() {
	}

	public GameRecommend(Parcel in) {
		gameId = in.readInt();
		gameName = in.readString();
		packageAddr = in.readString();
		imageUrl = in.readString();
		packageName = in.readString();
		versionCode = in.readInt();
	}

	/**
	 * @return the gameId
	 */
	public int getGameId() {
		return gameId;
	}

	/**
	 * Only imageUrl is passed through FileServerUrl.resolveUrl; packageAddr is stored raw, unlike
	 * in Game and GameVersion, which resolve it. Absent numeric keys give 0, absent strings give
	 * "", and an argument that is not a JSONObject throws FormatException.
	 */
	public GameRecommend parseJson(Object obj) {
		if (!(obj instanceof JSONObject))
			throw new FormatException("GameRecommend show parsed from JSONObject.");
		JSONObject json = (JSONObject) obj;

		this.gameId = json.optInt("gameId");
		this.gameName = json.optString("gameName");
		this.packageAddr = json.optString("packageAddr");
		this.imageUrl = FileServerUrl.resolveUrl(json.optString("imageUrl"));
		this.packageName = json.optString("packageName");
		this.versionCode = json.optInt("versionCode");

		return this;
	}

	@Override
	public Object parse(Object source) {
		return parseJson(source);
	}

	/**
	 * @return the gameName
	 */
	public String getGameName() {
		return gameName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(gameId);
		dest.writeString(gameName);
		dest.writeString(packageAddr);
		dest.writeString(imageUrl);
		dest.writeString(packageName);
		dest.writeInt(versionCode);
	}

	public static final Parcelable.Creator<GameRecommend> CREATOR = new GameRecommendCreator();

}
