/*
 * Holds one game's catalog details, from category lists and package data to media URLs and flags,
 * built from a server JSONObject by parseJson or restored from a Parcel. parseJson turns raw
 * values into usable forms: string arrays, a parsed publish date, a GAME_TYPE looked up from its
 * string, resolved file URLs, and a download address with the type's suffix appended.
 * writeToParcel and the Parcel constructor share one field order. Each nullable array, the date
 * and the type are preceded by a 0 or 1 presence flag.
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

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Game implements Parcelable, Parsable {
	private int gameId;
	/**
	 * Filled from gameCategoryIds through JsonUtils.optStringArray with a "," argument, the same
	 * call used for categoryNames and packageVideoAddr. It is null after a Parcel read whose flag
	 * was 0.
	 */
	private String[] categoryIds;
	private String[] categoryNames;
	private String gameName;
	private String gameDesc;
	private String gameDetail;
	private Date publishDate;
	private float packageSize;
	private int packageVersion;
	private String packageName;
	private String packageVersionName;
	/**
	 * May be null. parseJson then appends no suffix to packageAddr, and writeToParcel writes a 0
	 * flag in place of the name.
	 */
	private GAME_TYPE packageType;
	private String thumbnailUrl;
	private String tvThumbnailUrl;
	private String[] packageVideoAddrs;
	private String[] imageUrls;
	private String packageAddr;
	private long downCount;
	private int points;
	/**
	 * Kept as the raw int read from isFree, not turned into a boolean like collect or genuine.
	 */
	private int free;
	private String language;
	private boolean collect;
	private boolean genuine;
	private String deviceNames;
	private boolean limit;

	/**
	 * summary and rank are set only by their setters and are not part of the JSON mapping or the
	 * Parcel layout, so a copy rebuilt from a Parcel has summary null and rank 0.
	 */
	private String summary;
	private int rank;

	public Game() {
	}

	public Game(Parcel in) {
		gameId = in.readInt();

		// Each flagged value starts with an int. A value above 0 means the payload follows; 0
		// means writeToParcel wrote nothing more, and the field stays null.
		if (in.readInt() > 0) {
			categoryIds = in.createStringArray();
		}
		if (in.readInt() > 0) {
			categoryNames = in.createStringArray();
		}

		gameName = in.readString();
		gameDesc = in.readString();
		gameDetail = in.readString();

		if (in.readInt() > 0) {
			// The long is milliseconds since the epoch, as written by Date.getTime.
			publishDate = new Date(in.readLong());
		}

		packageSize = in.readFloat();
		packageVersion = in.readInt();
		packageName = in.readString();
		packageVersionName = in.readString();

		if (in.readInt() > 0) {
			// Rebuilds the enum by name with valueOf, so this relies on GAME_TYPE's toString
			// returning the constant name; otherwise valueOf throws IllegalArgumentException.
			packageType = CalmeViaApi.GAME_TYPE.valueOf(in.readString());
		}

		thumbnailUrl = in.readString();
		tvThumbnailUrl = in.readString();

		if (in.readInt() > 0)
			packageVideoAddrs = in.createStringArray();

		if (in.readInt() > 0) {
			imageUrls = in.createStringArray();
		}

		packageAddr = in.readString();
		downCount = in.readLong();
		points = in.readInt();
		free = in.readInt();
		language = in.readString();
		// Booleans travel as 1 or 0 ints, and any positive value reads back as true.
		collect = in.readInt() > 0;
		genuine = in.readInt() > 0;
		deviceNames = in.readString();
		limit = in.readInt() > 0;
	}

	/**
	 * @return the rank
	 */
	public int getRank() {
		return rank;
	}

	public Game parseJson(Object obj) {
		if (!(obj instanceof JSONObject))
			throw new FormatException("Game show parsed from JSONObject.");
		JSONObject json = (JSONObject) obj;

		// -1 is the fallback when gameId is absent, unlike the 0 the other model classes get from
		// optInt.
		this.gameId = JsonUtils.optInt(json, "gameId", -1);

		this.categoryIds = JsonUtils.optStringArray(json, "gameCategoryIds", ",");
		this.categoryNames = JsonUtils.optStringArray(json, "gameCategoryNames", ",");

		this.gameName = json.optString("gameName");
		this.gameDesc = json.optString("gameDesc");
		this.gameDetail = json.optString("gameDetail");
		// The date text is parsed with the pattern yyyy-MM-dd HH:mm:ss, so the date and the time
		// must be separated by one space.
		this.publishDate = JsonUtils.optDate(json, "publishDate", "yyyy-MM-dd HH:mm:ss");

		this.packageSize = JsonUtils.optFloat(json, "packageSize", 0);
		// Any exception from reading packageVersion is caught, printed as a stack trace and
		// replaced by 0, so a bad version does not stop the fields after it from being parsed.
		try {
			this.packageVersion = JsonUtils.optInt(json, "packageVersion", 0);
		} catch (Exception e) {
			this.packageVersion = 0;
			e.printStackTrace();
		}
		this.packageName = json.optString("packageName");
		this.packageVersionName = json.optString("packageVersionName");

		// Must run before packageAddr is built below, because the appended suffix comes from
		// packageType.
		this.packageType = GameTypeLookup.findByValue(JsonUtils.optString(json, "packageType"));

		this.thumbnailUrl = FileServerUrl.resolveUrl(json.optString("thumbnailUrl"));
		this.tvThumbnailUrl = FileServerUrl.resolveUrl(json.optString("tvThumbnailUrl"));

		this.packageVideoAddrs = JsonUtils.optStringArray(json, "packageVideoAddr", ",");

		// imageArrays holds objects, not strings. Each element is loaded into one reused Image,
		// and its URL is resolved and stored before the next element is loaded. When the key is
		// absent, imageUrls keeps whatever value it already had.
		JSONArray imageArray = json.optJSONArray("imageArrays");
		if (null != imageArray) {
			// Sized to the JSON array length, so slot i always matches element i.
			this.imageUrls = new String[imageArray.length()];
			Image image = new Image();
			for (int i = 0; i < imageArray.length(); i++) {
				image.fromJson(imageArray.optJSONObject(i));
				this.imageUrls[i] = FileServerUrl.resolveUrl(image.getImageUrl());
			}
		}

		// The address is resolved first and the type suffix is appended after. A resolved URL U
		// with suffix S is stored as U followed by S, and as U alone when packageType is null.
		this.packageAddr = json.optString("packageAddr");

		// the package file suffix depends on the package type
		if (this.packageAddr != null)
			this.packageAddr = FileServerUrl.resolveUrl(this.packageAddr) + (null != this.packageType ? this.packageType.suffix : "");
		this.downCount = JsonUtils.optLong(json, "downCount", 0);
		this.points = JsonUtils.optInt(json, "points", 0);
		this.free = JsonUtils.optInt(json, "isFree", 0);

		this.language = json.optString("language");
		// Each boolean flag defaults to false when its key is missing.
		this.collect = JsonUtils.optBoolean(json, "isCollect", false);
		this.genuine = JsonUtils.optBoolean(json, "isGenuine", false);
		this.deviceNames = json.optString("deviceNames");
		this.limit = JsonUtils.optBoolean(json, "isLimit", false);

		return this;
	}

	/**
	 * @param packageSize
	 *            the packageSize to set
	 */
	public void setPackageSize(float packageSize) {
		this.packageSize = packageSize;
	}

	/**
	 * @param gameId
	 *            the gameId to set
	 */
	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	/**
	 * @param downCount
	 *            the downCount to set
	 */
	public void setDownCount(long downCount) {
		this.downCount = downCount;
	}

	/**
	 * @param gameName
	 *            the gameName to set
	 */
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	@Override
	public Object parse(Object source) {
		return parseJson(source);
	}

	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}

	/**
	 * @param packageVersion
	 *            the packageVersion to set
	 */
	public void setPackageVersion(int packageVersion) {
		this.packageVersion = packageVersion;
	}

	/**
	 * @param packageName
	 *            the packageName to set
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * @return the gameId
	 */
	public int getGameId() {
		return gameId;
	}

	/**
	 * @param thumbnailUrl
	 *            the thumbnailUrl to set
	 */
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	/**
	 * @param rank
	 *            the rank to set
	 */
	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * @return the categoryNames
	 */
	public String[] getCategoryNames() {
		return categoryNames;
	}

	/**
	 * @param tvThumbnailUrl
	 *            the tvThumbnailUrl to set
	 */
	public void setTvThumbnailUrl(String tvThumbnailUrl) {
		this.tvThumbnailUrl = tvThumbnailUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * @return the gameName
	 */
	public String getGameName() {
		return gameName;
	}

	/**
	 * @param summary
	 *            the summary to set
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return gameDesc;
	}

	/**
	 * @param addr
	 *            the packageAddr to set
	 */
	public void setPackageAddr(String addr) {
		this.packageAddr = addr;
	}

	/**
	 * @return the publishDate
	 */
	public Date getPublishDate() {
		return publishDate;
	}

	/**
	 * @return the packageSize
	 */
	public float getPackageSize() {
		return packageSize;
	}

	/**
	 * @return the packageVersion
	 */
	public int getPackageVersion() {
		return packageVersion;
	}

	/**
	 * @return the packageName
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * @return the packageVersionName
	 */
	public String getPackageVersionName() {
		return packageVersionName;
	}

	/**
	 * @return the thumbnail
	 */
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	/**
	 * @return the tvThumbnailUrl
	 */
	public String getTvThumbnailUrl() {
		return tvThumbnailUrl;
	}

	/**
	 * @return the packageVideoAddrs
	 */
	public String[] getPackageVideoAddrs() {
		return packageVideoAddrs;
	}

	/**
	 * @return the imageUrls
	 */
	public String[] getImageUrls() {
		return imageUrls;
	}

	/**
	 * @return the packageAddr
	 */
	public String getPackageAddr() {
		return packageAddr;
	}

	/**
	 * @return the downCount
	 */
	public long getDownCount() {
		return downCount;
	}

	/**
	 * @return the points
	 */
	public int getPoints() {
		return points;
	}

	/**
	 * @return the free
	 */
	public int getFree() {
		return free;
	}

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @return the deviceNames
	 */
	public String getDeviceNames() {
		return deviceNames;
	}

	/**
	 * @return the limit
	 */
	public boolean getLimit() {
		return limit;
	}

	/**
	 * Field order and presence flags here must mirror the Parcel constructor exactly. A new field
	 * has to be written and read at the same position in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(gameId);
		if (categoryIds == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeStringArray(categoryIds);
		}
		if (categoryNames == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeStringArray(categoryNames);
		}
		dest.writeString(gameName);
		dest.writeString(gameDesc);
		dest.writeString(gameDetail);

		if (publishDate == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeLong(publishDate.getTime());
		}
		dest.writeFloat(packageSize);
		dest.writeInt(packageVersion);
		dest.writeString(packageName);
		dest.writeString(packageVersionName);
		if (null == packageType) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeString(packageType.toString());
		}
		dest.writeString(thumbnailUrl);
		dest.writeString(tvThumbnailUrl);
		if (null == packageVideoAddrs) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeStringArray(packageVideoAddrs);
		}
		if (null == imageUrls) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeStringArray(imageUrls);
		}

		dest.writeString(packageAddr);
		dest.writeLong(downCount);
		dest.writeInt(points);
		dest.writeInt(free);
		dest.writeString(language);
		// true and false are written as 1 and 0 to match the greater-than-zero checks on reading.
		dest.writeInt(collect ? 1 : 0);
		dest.writeInt(genuine ? 1 : 0);
		dest.writeString(deviceNames);
		dest.writeInt(limit ? 1 : 0);
	}

	public static final Parcelable.Creator<Game> CREATOR = new GameCreator();

}
