/*
 * Wraps three collection endpoints for a user's favourite games: add, list and remove. Each method
 * builds a RequestParams, POSTs it through the inherited requestCollect, and parses the returned
 * text into a typed Response. A code of 0 yields the parsed result; any other code becomes an
 * ApiException carrying the server's message, solution and any sub-errors. The methods share no
 * state and can be called in any order.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.CollectedGameWrapper;
import com.calmevia.sdk.model.Response;
import com.calmevia.sdk.model.VoidResult;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏收藏功能相关的操作。
 */
public class FavoriteApi extends CalmeViaApi {

	/**
	 * 收藏一款游戏
	 * @param uid
	 * 			用户Id
	 * @param gameId
	 * 			游戏ID
	 * @return
	 * 			空类型数据（对象）
	 */
	@SneakyThrows
	public VoidResult favorite(Integer uid,Integer gameId){
		// @SneakyThrows lets checked exceptions from the body leave undeclared. uid and gameId
		// must be non-null, since intValue() on null throws NullPointerException before any
		// request.
		RequestParams params = new RequestParams();
		params.put("uid",uid.intValue(),true);
		params.put("gameId", gameId.intValue(), true);
		String raw = requestCollect("user.collect.mycollect", params, "POST");
		Response<VoidResult> response = new Response<VoidResult>(VoidResult.class);
		try {
			response.fromJson(new JSONObject(raw));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only code 0 counts as success; for example a reply with code 1 goes to the else branch
		// and throws.
		if (response.getCode() == 0) {
			return response.getResult();
		}else{
			ApiException e = new ApiException(response.getCode(),response.getMessage(),response.getSolution());
			// Sub-errors are copied only when the reply carried them, so a plain failure throws
			// with none set.
			if(response.getSubErrors() != null){
				e.setSubErrors(response.getSubErrors().getErrors());
			}
			throw e;
		} 
	}
	
	/**
	 * 获取已经收藏的游戏列表
	 * @param uid
	 * 			用户Id
	 * @param startRow
	 * 			起始记录
	 * @param pageSize
	 * 			每页大小
	 * @return 
	 * 		收藏的游戏列表
	 */
	@SneakyThrows
	public CollectedGameWrapper getFavoriteList(Integer uid, String startRow, Integer pageSize){
		RequestParams params = new RequestParams();
		params.put("uid",uid.intValue(),true);
		// startRow goes in as a string, while pageSize is unboxed and so must be non-null; neither
		// is range-checked here.
		params.put("startRow",startRow);
		params.put("pageSize",pageSize.intValue());
		
		String raw = requestCollect("user.collect.mycollectlist", params, "POST");
		Response<CollectedGameWrapper> response = new Response<CollectedGameWrapper>(CollectedGameWrapper.class);
		try {
			response.fromJson(new JSONObject(raw));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(response.getCode() == 0){
			return response.getResult();
		}else{
			ApiException e = new ApiException(response.getCode(),response.getMessage(),response.getSolution());
			if(response.getSubErrors() != null){
				e.setSubErrors(response.getSubErrors().getErrors());
			}
			throw e;
		} 
	}
	
	/**
	 * 取消收藏一款游戏
	 * @param uid
	 * 			用户Id
	 * @param gameId
	 * 			游戏ID
	 * @return
	 * 			空类型数据（对象）
	 */
	@SneakyThrows
	public VoidResult unFavorite(Integer uid,Integer gameId){
		// Sends the same uid and gameId parameters as favorite; only the endpoint name differs.
		RequestParams params = new RequestParams();
		params.put("uid",uid.intValue(),true);
		params.put("gameId", gameId.intValue(), true);
		String raw = requestCollect("user.collect.cancelmycollect", params, "POST");
		Response<VoidResult> response = new Response<VoidResult>(VoidResult.class);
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
