/*
 * Holds one sub-error's code and message, read from a JSONObject with optString so that absent
 * keys give empty strings; any other input type raises FormatException.
 */
package com.calmevia.sdk.model;

import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

/**
 * 子错误
 */
public class SubError implements Parsable<SubError> {
    private String code;
    private String message;

    public SubError fromJson(Object data) {
        if (!(data instanceof JSONObject)) {
            throw new FormatException("SubError show parsed from JSONObject.");
        }

        JSONObject jsonObject = (JSONObject) data;

        code = jsonObject.optString("code");
        message = jsonObject.optString("message");

        return this;
    }

    @Override
    public SubError parse(Object data) {
        return fromJson(data);
    }
}
