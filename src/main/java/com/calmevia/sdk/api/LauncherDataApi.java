/*
 * Fetches the data the store launcher displays with a parameter-less GET through the inherited
 * requestGame, parses it into a Launcher, and throws ApiException with the server's details when
 * the reply code is not 0.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.Launcher;
import com.calmevia.sdk.model.Response;

import lombok.SneakyThrows;

import org.json.JSONObject;

/**
 * 游戏商店启动器相关的操作。
 */
public class LauncherDataApi extends CalmeViaApi {

	/**
	 * 获取游戏商店启动器显示内容数据。
	 * @return	
	 * 		返回值为{@link Launcher}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public Launcher getLauncherData(){
		RequestParams params = new RequestParams();
		String raw = requestGame("app.start", params,"GET");
		Response<Launcher> response = new Response<Launcher>(Launcher.class);
		// Any Exception from parsing is printed, not thrown, so the code check still runs.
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
