/*
 * Parses a JSON array of sub-errors into a list of SubError objects; unlike the other wrappers it
 * requires a JSONArray, not a JSONObject. The three getters all return the same list instance.
 */
package com.calmevia.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.calmevia.sdk.FormatException;

/**
 * 子错误列表
 */
public class SubErrorWrapper implements Parsable<SubErrorWrapper> {
    private List<SubError> subErrorList;

    public SubErrorWrapper fromJson(Object data) {
        if (!(data instanceof JSONArray)) {
            throw new FormatException("SubErrorWrapper show parsed from JSONArray.");
        }
        JSONArray jsonArray = (JSONArray) data;

        if (jsonArray != null) {
            // The list is rebuilt on each call, replacing any earlier one.
            subErrorList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                SubError subError = new SubError();
                try {
                    // An element that is not an object makes getJSONObject throw; it is printed
                    // and skipped, so the list may hold fewer items than the array.
                    subError = subError.fromJson(jsonArray.getJSONObject(i));
                    subErrorList.add(subError);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return this;
    }

    public List<SubError> getSubErrorList() {
        return subErrorList;
    }

    public List<SubError> getErrors() {
        return subErrorList;
    }

    public List<SubError> toList() {
        return subErrorList;
    }

    @Override
    public SubErrorWrapper parse(Object data) {
        return fromJson(data);
    }
}
