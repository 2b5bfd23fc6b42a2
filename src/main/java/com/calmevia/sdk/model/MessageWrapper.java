/*
 * Parses a page of messages: a total count and a data array whose elements each become a Message
 * through Message.fromJson.
 */
package com.calmevia.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

/**
 * 消息数据
 */
public class MessageWrapper implements Parsable<MessageWrapper> {
    private int total;
    private List<Message> data;

    public MessageWrapper fromJson(Object data0) {
        if (!(data0 instanceof JSONObject)) {
            throw new FormatException("MessageWrapper show parsed from JSONObject.");
        }

        JSONObject jsonObject = (JSONObject) data0;
        // optInt gives 0 when total is absent; the count is stored as sent and not checked against
        // the list length.
        total = jsonObject.optInt("total");
        JSONArray jsonArray = jsonObject.optJSONArray("data");

        // Without a data array the list field stays null, so getData can return null rather than
        // an empty list.
        if (jsonArray != null) {
            data = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Message message = new Message();
                try {
                    // An element that is not a JSON object makes getJSONObject throw; it is
                    // printed and skipped, so the list can be shorter than the array.
                    message = message.fromJson(jsonArray.getJSONObject(i));
                    data.add(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return this;
    }

    @Override
    public MessageWrapper parse(Object data) {
        return fromJson(data);
    }

    public List<Message> getData() {
        return data;
    }
}
