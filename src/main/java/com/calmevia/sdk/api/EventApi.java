/*
 * Fetches the event image URLs for the configured channel with a GET of "event.index", returning
 * the parsed EventImageUrlWrapper or throwing an ApiException that carries the reply's code and
 * sub-errors.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.EventImageUrlWrapper;
import com.calmevia.sdk.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.SneakyThrows;

public class EventApi extends CalmeViaApi{
	@SneakyThrows
	public EventImageUrlWrapper getEventImageUrl() {
		RequestParams params=new RequestParams();
		// Reads sConfig directly, so init must have run first or this line throws
		// NullPointerException. The channel set on the Builder is what is sent here.
		params.put("channelId", sConfig.channel);
		String rlt = requestGame("event.index",params, HTTPMETHOD_GET);

		Response<EventImageUrlWrapper> r = new Response<EventImageUrlWrapper>(
				EventImageUrlWrapper.class);
		try {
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
