/*
 * Reads a JSON object holding the user's points and a "tasks" array, turning each array element
 * into a Task; parse forwards to fromJson and getPoints exposes the points.
 */
package com.calmevia.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

public class TaskWrapper implements Parsable {
	private List<Task> tasks;
	
	public TaskWrapper fromJson(Object object) {
		JSONObject json = (JSONObject) object;
		// points is stored before the tasks check, so it is set even when FormatException follows.
		points = json.optInt("points");
		Object obj = json.opt("tasks");
		if (!(obj instanceof JSONArray)) {
			//异常
			throw new FormatException("TaskWrapper show parsed from JSONArray.");
		}
		JSONArray jsonArray = (JSONArray) obj;
		if (jsonArray != null) {
			tasks = new ArrayList<Task>();
			for (int i = 0;i < jsonArray.length();i++) {
				Task task = new Task();
				// Non-object elements throw JSONException and are skipped.
				try {
					tasks.add(task.parseJson(jsonArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return this;
		}
		return this;
	}



	private int points;//当前用户积分个数

	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}

	public int getPoints() {
		return points;
	}
}
