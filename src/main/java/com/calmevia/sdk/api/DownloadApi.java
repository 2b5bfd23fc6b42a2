/*
 * Pages through a user's download history. The request is sent as a POST to the download service,
 * and the reply is parsed into a DownloadedGameWrapper, or an ApiException is thrown carrying the
 * reply's error code, message, solution and sub-errors.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.DownloadedGameWrapper;
import com.calmevia.sdk.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.SneakyThrows;

public class DownloadApi extends CalmeViaApi {
	@SneakyThrows
	public DownloadedGameWrapper getDownloadList(Integer uid, String startRow,
			Integer pageSize) {
		RequestParams params = new RequestParams();
		// Only uid is flagged as signed, so it is covered by the signature along with the common
		// fields. startRow and pageSize are sent without that flag.
		params.put("uid", uid, true);
		params.put("startRow", startRow);
		params.put("pageSize", pageSize);

		// Unlike the game clients, this goes through requestDownload, so it uses DOWNLOAD_URL, or
		// baseUrl plus that URL's path.
		String rlt = requestDownload(USER_DOWNLOAD_HISTORY, params, HTTPMETHOD_POST);

		Response<DownloadedGameWrapper> r = new Response<DownloadedGameWrapper>(
				DownloadedGameWrapper.class);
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
