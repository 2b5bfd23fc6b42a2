/*
 * Fetches the activity list: a count is put into a fresh parameter set and sent as a GET through
 * requestGame, and the JSON reply is parsed into a Response typed to ActivityItemWrapper. The
 * result is returned on success; otherwise the reply's code, message, solution and sub-errors
 * become an ApiException.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.ActivityItemWrapper;
import com.calmevia.sdk.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.SneakyThrows;

public class ActivityItemApi extends CalmeViaApi{
	@SneakyThrows
	public ActivityItemWrapper getActivityList(Integer count) {
		RequestParams params=new RequestParams();
		params.put("count", count);
		String rlt = requestGame(ACTIVITY_LIST,params, HTTPMETHOD_GET);

		Response<ActivityItemWrapper> r = new Response<ActivityItemWrapper>(
				ActivityItemWrapper.class);
		try {
			// A parse failure is only printed, so the check below relies on whatever code the
			// Response holds after the failed parse.
			r.fromJson(new JSONObject(rlt));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (r.getCode() == 0) {
			return r.getResult();
		} else {
			ApiException e = new ApiException(r.getCode(), r.getMessage(),
					r.getSolution());
			if (r.getSubErrors() != null)
				e.addSubErrors(r.getSubErrors().getSubErrorList());
			throw e;
		}
	}
}
