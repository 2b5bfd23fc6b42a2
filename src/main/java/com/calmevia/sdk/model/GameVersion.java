/*
 * Describes an available package version for a game: address, size, version number and name,
 * package type, release words and whether the update is forced. parseJson maps the JSON into these
 * fields, resolving the package address and looking the type up through GameTypeLookup. The Parcel
 * constructor reads back exactly what writeToParcel writes, with a 0 or 1 flag before the optional
 * type name and forceUpdate stored as an int.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;
import com.calmevia.sdk.api.CalmeViaApi;
import com.calmevia.sdk.api.CalmeViaApi.GAME_TYPE;
import com.calmevia.sdk.util.FileServerUrl;
import com.calmevia.sdk.util.GameTypeLookup;
import com.calmevia.sdk.util.JsonUtils;

import org.json.JSONObject;

public class GameVersion implements Parcelable, Parsable {
	private int gameId;
	private String packageName;
	private String packageAddr;
	private float packageSize;
	private int packageVersion;
	private GAME_TYPE packageType;
	private String packageVersionName;
	private String packageWords;
	private boolean forceUpdate;

	public GameVersion() {
	}

	public GameVersion(Parcel in) {
		gameId = in.readInt();
		packageName = in.readString();
		packageAddr = in.readString();
		packageSize = in.readFloat();
		packageVersion = in.readInt();

		// A positive flag means the type's toString output follows. valueOf turns it back into the
		// enum, which needs that output to be the constant name.
		if (in.readInt() > 0) {
			packageType = CalmeViaApi.GAME_TYPE.valueOf(in.readString());
		}
		packageVersionName = in.readString();
		packageWords = in.readString();
		forceUpdate = in.readInt() != 0;
	}

	/**
	 * @return the gameId
	 */
	public int getGameId() {
		return gameId;
	}

	public GameVersion parseJson(Object obj) {
		if (!(obj instanceof JSONObject))
			throw new FormatException("GameVersion show parsed from JSONObject.");
		JSONObject json = (JSONObject) obj;

		this.gameId = json.optInt("gameId");
		this.packageName = json.optString("packageName");
		this.packageAddr = FileServerUrl.resolveUrl(JsonUtils.optString(json, "packageAddr"));
		this.packageSize = JsonUtils.optFloat(json, "packageSize", 0);
		this.packageVersion = JsonUtils.optInt(json, "packageVersion", 0);
		this.packageType = GameTypeLookup.findByValue(JsonUtils.optString(json, "packageType"));
		this.packageVersionName = json.optString("packageVersionName");
		this.packageWords = json.optString("packageWords");
		// Only the exact string "0" clears forceUpdate. "1" gives true, and an absent key, read as
		// "" by optString, also gives true.
		if (json.optString("forceUpdate").equals("0"))
			this.forceUpdate = false;
		else
			this.forceUpdate = true;

		return this;
	}

	@Override
	public Object parse(Object source) {
		return parseJson(source);
	}

	/**
	 * @return the packageAddr
	 */
	public String getPackageAddr() {
		return packageAddr;
	}

	/**
	 * @return the packageVersion
	 */
	public int getPackageVersion() {
		return packageVersion;
	}

	/**
	 * @return the packageWords
	 */
	public String getPackageWords() {
		return packageWords;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Returns the primitive field autoboxed to Boolean, so the result is never null.
	 */
	public Boolean getForceUpdate() {
		return forceUpdate;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(gameId);
		dest.writeString(packageName);
		dest.writeString(packageAddr);
		dest.writeFloat(packageSize);
		dest.writeInt(packageVersion);

		if (null == packageType) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeString(packageType.toString());
		}
		dest.writeString(packageVersionName);
		dest.writeString(packageWords);

		// Written as 1 or 0, and the constructor treats any non-zero int as true.
		if (forceUpdate)
			dest.writeInt(1);
		else
			dest.writeInt(0);
	}

	public static final Parcelable.Creator<GameVersion> CREATOR = new GameVersionCreator();

}
