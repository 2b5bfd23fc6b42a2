/*
 * Fetches the file server description with a parameter-less GET through the inherited requestGame
 * and returns it as a FileServer. A non-zero reply code becomes an ApiException with the server's
 * message, solution and any sub-errors.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.FileServer;
import com.calmevia.sdk.model.Response;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件服务器相关api。
 */
public class FileServerApi extends CalmeViaApi{

	/**
	 * 获取文件服务器信息。
	 * @return	
	 * 		返回值为{@link FileServer}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public FileServer getFileServer(){
		RequestParams params = new RequestParams();
		// The request carries an empty RequestParams, so nothing from the caller shapes it.
		String raw = requestGame("file.serves.url",params, "GET");
		Response<FileServer> response = new Response<FileServer>(FileServer.class);
		try {
			response.fromJson(new JSONObject(raw));
		} catch (JSONException e) {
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
