/*
 * Holds one message record that is filled from a server JSON object through fromJson, or its parse
 * alias, and carried between Android components as a Parcel. writeToParcel and the Parcel
 * constructor walk the fields in the same fixed order. The enum and each date are preceded by an
 * int flag, 0 for absent and 1 for present, so the reader knows whether a value follows. Any added
 * field must be written and read at the same position in both.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmevia.sdk.FormatException;
import com.calmevia.sdk.api.CalmeViaApi;
import com.calmevia.sdk.util.JsonUtils;
import com.calmevia.sdk.util.MessageTypeLookup;

import java.util.Date;

import org.json.JSONObject;

public class Message implements Parcelable, Parsable {
	private int id;

	private CalmeViaApi.MESSAGE_TYPE messageType;

	private String title;

	private String messageDesc;

	private String messageContent;

	private Date validTime;

	private Date invalidTime;

	private int status;

	private int createdUserId;

	private Date createdTime;

	private int updatedUserId;

	private Date updatedTime;

	private boolean readStatus;

	public Message() {
	}

	public Message(Parcel parcel) {
		this.id = parcel.readInt();
		// The flag is read first. A positive value means writeToParcel stored the type's value
		// string next; otherwise no string follows and messageType stays null.
		if (parcel.readInt() > 0) {
			this.messageType = MessageTypeLookup.findByValue(parcel.readString());
		}
		this.title = parcel.readString();
		this.messageDesc = parcel.readString();
		this.messageContent = parcel.readString();

		if (parcel.readInt() > 0) {
			this.validTime = new Date(parcel.readLong());
		}

		if (parcel.readInt() > 0) {
			this.invalidTime = new Date(parcel.readLong());
		}

		this.status = parcel.readInt();
		this.createdUserId = parcel.readInt();

		if (parcel.readInt() > 0) {
			this.createdTime = new Date(parcel.readLong());
		}

		this.updatedUserId = parcel.readInt();

		if (parcel.readInt() > 0) {
			this.updatedTime = new Date(parcel.readLong());
		}

		this.readStatus = parcel.readInt() > 0 ? true : false;
	}

	/**
	 * Overwrites every field of this instance from the JSON and returns this, so parsing and use
	 * fit in one expression. All dates use the pattern yyyy-MM-dd HH:mm:ss, and the ids pass -1 as
	 * their default.
	 */
	public Message fromJson(Object json) {
		if (!(json instanceof JSONObject)) {
			throw new FormatException("Message show parsed from JSONObject.");
		}

		JSONObject jsonObject = (JSONObject) json;

		this.id = JsonUtils.optInt(jsonObject, "id", -1);
		this.messageType = MessageTypeLookup.findByValue(JsonUtils.optString(jsonObject, "messageType"));
		this.title = JsonUtils.optString(jsonObject, "title");
		this.messageDesc = JsonUtils.optString(jsonObject, "messageDesc");
		this.messageContent = JsonUtils.optString(jsonObject, "messageContent");
		this.validTime = JsonUtils.optDate(jsonObject, "validTime", "yyyy-MM-dd HH:mm:ss");
		this.invalidTime = JsonUtils.optDate(jsonObject, "invalidTime", "yyyy-MM-dd HH:mm:ss");
		this.status = JsonUtils.optInt(jsonObject, "status", 0);
		this.createdUserId = JsonUtils.optInt(jsonObject, "createdUserId", -1);
		this.createdTime = JsonUtils.optDate(jsonObject, "createdTime", "yyyy-MM-dd HH:mm:ss");
		this.updatedUserId = JsonUtils.optInt(jsonObject, "updatedUserId", -1);
		this.updatedTime = JsonUtils.optDate(jsonObject, "updatedTime", "yyyy-MM-dd HH:mm:ss");
		this.readStatus = JsonUtils.optBoolean(jsonObject, "readStatus", false);

		return this;
	}

	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.id);

		// A null type writes only 0. A set type writes 1 and then its value string, which
		// findByValue turns back into the enum on read.
		if (this.messageType == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			out.writeString(this.messageType.value);
		}

		out.writeString(this.title);
		out.writeString(this.messageDesc);
		out.writeString(this.messageContent);

		if (this.validTime == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			out.writeLong(this.validTime.getTime());
		}

		if (this.invalidTime == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			out.writeLong(this.invalidTime.getTime());
		}

		out.writeInt(this.status);
		out.writeInt(this.createdUserId);

		if (this.createdTime == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			out.writeLong(this.createdTime.getTime());
		}

		out.writeInt(this.updatedUserId);

		if (this.updatedTime == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			out.writeLong(this.updatedTime.getTime());
		}

		// The boolean is stored as int 1 or 0, and the constructor treats any positive value as
		// true.
		out.writeInt(this.readStatus == true ? 1 : 0);
	}

	/**
	 * Android looks up this static field by name when it recreates a Message from a Parcel.
	 */
	public static final Parcelable.Creator<Message> CREATOR = new MessageCreator();

	public String getTitle() {
		return title;
	}
}
