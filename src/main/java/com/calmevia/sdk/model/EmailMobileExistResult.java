/*
 * Holds a code and message pair read from JSON, either from an already parsed JSONObject through
 * fromJson or parse, or from raw text through fromJsonString. Each fill method writes into this
 * instance and returns it.
 */
package com.calmevia.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

/**
 * 邮箱、手机是否存在返回信息
 */

public class EmailMobileExistResult implements Parsable<EmailMobileExistResult> {

    private String code;

    private String message;

    public EmailMobileExistResult fromJson(Object data) {
        if (!(data instanceof JSONObject)) {
            throw new FormatException("EmailMobileExistResult show parsed from JSONObject.");
        }
        JSONObject jsonObject = (JSONObject) data;
        // getString throws when a key is missing, and the empty catch swallows it; code is read
        // first, so a missing message still leaves code set.
        try {
            code = jsonObject.getString("code").toString();
            message =  jsonObject.getString("message").toString();

        } catch (Exception e) {
        }
        return this;
    }
    public EmailMobileExistResult fromJsonString(String data) {

        JSONObject jsonObject;
        try {
            // Unlike fromJson, this parses the text itself; malformed text or a missing key is
            // printed, and the instance is returned as far as it got.
            jsonObject = new JSONObject(data);
            code = jsonObject.getString("code").toString();
            message =  jsonObject.getString("message").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }


    @Override
    public EmailMobileExistResult parse(Object data) {
        return fromJson(data);
    }
}
