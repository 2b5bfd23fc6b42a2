/*
 * Fetches one page of skin backgrounds with a GET of "background.index" and returns the parsed
 * ChangeSkinWrapper, or throws an ApiException built from the reply's code, message, solution and
 * sub-errors.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.ChangeSkinWrapper;
import com.calmevia.sdk.model.Response;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class ChangeSkinApi extends CalmeViaApi{
	@SneakyThrows
	public ChangeSkinWrapper getChangeSkinList(Integer page) {
		RequestParams params=new RequestParams();
        params.put("page",page);
		String rlt = requestGame("background.index",params, HTTPMETHOD_GET);

		Response<ChangeSkinWrapper> r = new Response<ChangeSkinWrapper>(
				ChangeSkinWrapper.class);
		try {
			r.fromJson(new JSONObject(rlt));
		} catch (Exception e) {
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
