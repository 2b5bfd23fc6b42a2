/*
 * Parses a page of events: a total count and a list array whose elements each become a NewEvent
 * through NewEvent.fromJson.
 */
package com.calmevia.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

public class NewEventWrapper implements Parsable<NewEventWrapper> {
    private int total;
    private List<NewEvent> list;

    public NewEventWrapper fromJson(Object data0) {
        if (!(data0 instanceof JSONObject)) {
            throw new FormatException("NewEventWrapper show parsed from JSONObject.");
        }

        JSONObject jsonObject = (JSONObject) data0;
        // optInt gives 0 when total is absent; the count is stored as sent and not checked against
        // the list length.
        total = jsonObject.optInt("total");
        JSONArray jsonArray = jsonObject.optJSONArray("list");

        // Without a list array the field stays null, so getList can return null rather than an
        // empty list.
        if (jsonArray != null) {
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                NewEvent newEvent = new NewEvent();
                try {
                    // An element that is not a JSON object makes getJSONObject throw; it is
                    // printed and skipped, so the list can be shorter than the array.
                    newEvent = newEvent.fromJson(jsonArray.getJSONObject(i));
                    list.add(newEvent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return this;
    }

    @Override
    public NewEventWrapper parse(Object data) {
        return fromJson(data);
    }

    public List<NewEvent> getList() {
        return list;
    }
}
