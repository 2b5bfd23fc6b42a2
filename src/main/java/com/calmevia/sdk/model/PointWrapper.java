/*
 * Parses a points response into the caller's own entry from the user key and two ranked lists,
 * total and week, taken from the ranks object. fromJson fills the user entry first, then creates
 * both lists fresh and hands each to readPoints, which appends UserPoint items from the values
 * array found under the given key.
 */
package com.calmevia.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

public class PointWrapper implements Parsable<PointWrapper> {
    private List<UserPoint> totalPoints;
    private List<UserPoint> weekPoints;
    private UserLocalPoint userLocalPoint;

    /**
     * Appends into the list it is given rather than returning one; a null ranks object, a missing
     * key or a missing values array each leave that list empty. An element that fails to parse is
     * skipped without any output.
     */
    private void readPoints(JSONObject pointsData, String key, List<UserPoint> pointList) {
        JSONObject valueData = pointsData == null ? null : pointsData.optJSONObject(key);
        JSONArray valueArray = valueData == null ? null : valueData.optJSONArray("values");
        if (valueArray != null) {
            for (int i = 0; i<valueArray.length(); i++) {
                UserPoint userPoint = new UserPoint();
                try {
                    userPoint = userPoint.fromJson(valueArray.getJSONObject(i));
                    pointList.add(userPoint);
                } catch (Exception ignored) {
                }
            }
        }
    }
    public PointWrapper fromJson(Object data) {
        if (!(data instanceof JSONObject)) {
            throw new FormatException("PointWrapper show parsed from JSONObject.");
        }
        JSONObject rootData = (JSONObject) data;
        JSONObject userPointData = rootData.optJSONObject("user");
        if (userPointData != null) {
            try {
                // A failure while filling the user entry is printed, but the partly filled object
                // stays assigned and the ranks are still read.
                userLocalPoint = new UserLocalPoint();
                userLocalPoint.fromJson(userPointData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        JSONObject pointsData = rootData.optJSONObject("ranks");
        // Both lists are created before reading, so the getters return empty lists, not null, when
        // ranks is absent.
        totalPoints = new ArrayList<>();
        weekPoints = new ArrayList<>();
        readPoints(pointsData, "total", totalPoints);
        readPoints(pointsData, "week", weekPoints);
        return this;
    }

    @Override
    public PointWrapper parse(Object data) {
        return fromJson(data);
    }

    public List<UserPoint> getTotalPoints() {
        return totalPoints;
    }

    public List<UserPoint> getWeekPoints() {
        return weekPoints;
    }

    public UserLocalPoint getUserLocalPoint() {
        return userLocalPoint;
    }
}
