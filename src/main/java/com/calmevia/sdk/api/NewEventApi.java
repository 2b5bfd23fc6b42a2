/*
 * Fetches the full list of news events with a parameter-less GET through the inherited requestGame
 * and returns it as a NewEventWrapper. A reply code other than 0 becomes an ApiException with the
 * server's message, solution and any sub-errors.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.NewEventWrapper;
import com.calmevia.sdk.model.Response;

import lombok.SneakyThrows;

import org.json.JSONObject;

/**
 * 新闻事件相关操作。
 */
public class NewEventApi extends CalmeViaApi {

	/**
	 * 获取新闻事件列表。
	 * @return	
	 * 		返回值为{@link NewEventWrapper}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public NewEventWrapper getNewEventList(){
		RequestParams params = new RequestParams();
		String raw = requestGame("event.all", params, "GET");
		Response<NewEventWrapper> response= new Response<NewEventWrapper>(NewEventWrapper.class);
		// Any Exception from parsing is printed rather than thrown, and the code check below still
		// runs.
		try {
			response.fromJson(new JSONObject(raw));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (response.getCode() == 0) {
			return response.getResult();
		}else{
			ApiException e = new ApiException(response.getCode(),response.getMessage(),response.getSolution());
			if(response.getSubErrors() != null){
				e.setSubErrors(response.getSubErrors().getErrors());
			}
			throw e;
		} 
	}
}
