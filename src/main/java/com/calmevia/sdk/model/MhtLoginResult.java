/*
 * Builds an MhtUser from a login JSON object; the whole object, not a nested key, is handed to
 * MhtUser.fromJson, and getMhtUser returns the result.
 */
package com.calmevia.sdk.model;

import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

public class MhtLoginResult implements Parsable<MhtLoginResult> {
	private MhtUser mhtUser;

	public MhtUser getMhtUser() {
		return mhtUser;
	}

	public MhtLoginResult fromJson(Object data) {
		if (!(data instanceof JSONObject)) {
			throw new FormatException("MhtLoginResult show parsed from JSONObject.");
		}
		JSONObject jsonObject = (JSONObject) data;

		mhtUser = new MhtUser();
		mhtUser.fromJson(jsonObject);

		return this;
	}

	@Override
	public MhtLoginResult parse(Object data) {
		return fromJson(data);
	}
}
