/*
 * Fills one activation-code record from a flat JSON object. Every field is assigned on each call
 * except activeType, which changes only on a match. The typed Parsable lets parse return
 * GameActiveCode without a cast.
 */
package com.calmevia.sdk.model;

import java.util.Date;

import org.json.JSONObject;

import com.calmevia.sdk.FormatException;
import com.calmevia.sdk.util.JsonUtils;

public class GameActiveCode implements Parsable<GameActiveCode> {
    private int gameId;
	private String account;
	private String activeCode;
	private ContactType activeType;
	private Date createTime;
	private Date invalidateTime;
	private int count;

	/**
	 * Anything other than a JSONObject throws FormatException, null included.
	 */
	public GameActiveCode fromJson(Object data) {
		if (!(data instanceof JSONObject)) {
			throw new FormatException("Game show parsed from JSONObject.");
		}

		JSONObject jsonObject = (JSONObject) data;

		// "id" falls back to -1 when absent.
		gameId = JsonUtils.optInt(jsonObject, "id", -1);
		account = JsonUtils.optString(jsonObject, "account");
		activeCode = JsonUtils.optString(jsonObject, "activeCode");

        // activeType is set only when the string equals some ContactType value exactly. Otherwise
        // it keeps its previous value, which is null on a new instance.
        String activeTypeString = JsonUtils.optString(jsonObject, "activeType");
        if (activeTypeString != null) {
            ContactType[] contactTypes = ContactType.values();
            // The scan is linear over ContactType.values(). The match is case-sensitive against
            // each constant's value field, not its name.
            for (ContactType c : contactTypes) {
                if (activeTypeString.equals(c.value)) {
                    activeType = c;
                    break;
                }
            }
        }

        // Both times are read with the pattern "yyyy-MM-dd HH:mm:ss".
        createTime = JsonUtils.optDate(jsonObject, "createTime", "yyyy-MM-dd HH:mm:ss");
        invalidateTime = JsonUtils.optDate(jsonObject, "invalidateTime", "yyyy-MM-dd HH:mm:ss");
        // "count" falls back to 0 when absent.
        count = JsonUtils.optInt(jsonObject, "count", 0);

		return this;
	}

	@Override
	public GameActiveCode parse(Object data) {
		return fromJson(data);
	}
}
