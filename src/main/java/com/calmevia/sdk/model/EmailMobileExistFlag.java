/*
 * Reads the isExist flag of a JSON object into a boolean, through the same fromJson and parse pair
 * as the other models.
 */
package com.calmevia.sdk.model;

import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

/**
 * 邮箱手机号已存在的验证结果。
 */
public class EmailMobileExistFlag implements Parsable {
	/**
	 * Stays false until a parse succeeds.
	 */
	private boolean exists = false;
	public EmailMobileExistFlag fromJson(Object object) {
		if (!(object instanceof JSONObject)) {
			//异常
			throw new FormatException("EmailMobileExistResult show parsed from JSONObject.");
		}
		JSONObject json = (JSONObject) object;
		// isExist must hold a JSON boolean. The value is cast, not converted, so the string "true"
		// fails.
		exists = (Boolean) json.opt("isExist");
		return this;
	}
	
	
	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}
}
