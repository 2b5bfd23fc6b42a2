/*
 * Fetches the banner list with a GET that carries no parameters of its own, then parses the JSON
 * reply into a BannerWrapper or throws an ApiException built from the reply's error code and
 * sub-errors.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.BannerWrapper;
import com.calmevia.sdk.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.SneakyThrows;

public class BannerApi extends CalmeViaApi{
	@SneakyThrows
	public BannerWrapper getBannerList() {
		RequestParams params=new RequestParams();
		// BANNER_LIST is not one of the names requestGame matches, so it takes the default
		// GAME_URL branch.
		String rlt = requestGame(BANNER_LIST,params, HTTPMETHOD_GET);

		Response<BannerWrapper> r = new Response<BannerWrapper>(
				BannerWrapper.class);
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
