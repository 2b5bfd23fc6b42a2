/*
 * Reads game data from the game service: details, related games and the download-limit check, each
 * by GET through the inherited requestGame. Every method packs its arguments into a RequestParams,
 * parses the raw reply into a Response typed for the model it returns, and hands back the result
 * when the code is 0. Otherwise it throws an ApiException carrying the server's message, solution
 * and any sub-errors. Three methods hit the same game.details endpoint and differ only in the
 * parameters they send.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.LimitWrapper;
import com.calmevia.sdk.model.GameWrapper;
import com.calmevia.sdk.model.Response;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏相关操作。
 */
public class GameApi extends CalmeViaApi {

	/**
	 * 获取游戏详情。
	 * @param gameId
	 * 游戏ID
	 * @return	
	 * 		返回值为{@link Game}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public Game getGameDetail(Integer gameId) {
		// gameId must be non-null; intValue() on null throws NullPointerException before any
		// request is made.
		RequestParams params = new RequestParams();
		params.put("gameId", gameId.intValue(), true);
		String raw = requestGame("game.details", params, "GET");
		Response<Game> response = new Response<Game>(Game.class);
		try {
			response.fromJson(new JSONObject(raw));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Code 0 is the only success value; any other code throws instead of returning a Game.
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
	
	/**
	 * 获取游戏详情，给出用户ID可以得到用户针对游戏的评论数据。
	 * @param uid
	 *      用户ID
	 * @param gameId
	 *      游戏ID
	 * @return	
	 * 		返回值为{@link Game}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public Game getGameDetail(Integer uid,Integer gameId) {
		RequestParams params = new RequestParams();
		// uid is added with the flag false while gameId uses true; with the user included, the
		// reply can carry that user's review data for the game.
		params.put("uid",uid.intValue(),false);
		params.put("gameId",gameId.intValue(),true);
		String raw = requestGame("game.details", params, "GET");
		Response<Game> response = new Response<Game>(Game.class);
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
	
	/**
	 * 获取游戏详情。
	 * @param gameId
	 * 			游戏ID
	 * @return
	 * 		返回值为{@link Game}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public Game getNewGameDetail(Integer gameId){
		// Sends the same endpoint and the same single gameId parameter as getGameDetail(Integer),
		// so both build identical requests.
		RequestParams params = new RequestParams();
		params.put("gameId", gameId.intValue(),true);
		String raw = requestGame("game.details", params, "GET");
		Response<Game> response = new Response<Game>(Game.class);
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
	
	/**
	 * 游戏的相关推荐。
	 * @param gameId
	 * 			游戏ID。	 
	 * @param pageIndex
	 * 			页码
	 * @param count
	 * 			每页数据量。
	 * @return	
	 * 		返回值为{@link GameWrapper}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public GameWrapper getRelevanceList(Integer gameId,
			Integer pageIndex, Integer count) {
		RequestParams params = new RequestParams();
		params.put("gameId",gameId.intValue(),true);
		// pageIndex and count are both unboxed, so neither may be null; for example pageIndex 2
		// with count 10 sends those two numbers as-is, with no range check here.
		params.put("pageIndex", pageIndex.intValue());
		params.put("count", count.intValue());
		String raw = requestGame("game.relevance.list", params, "GET");
		Response<GameWrapper> response = new Response<GameWrapper>(GameWrapper.class);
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
	
	/**
	 * 检查游戏是否限制下载.
	 * @param gameId
	 * 			游戏ID。
	 * @return
	 * 			返回值为{@link LimitWrapper}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public LimitWrapper isGameLimit(Integer gameId){
		RequestParams params = new RequestParams();
		params.put("gameId", gameId.intValue(),true);
		// Whether downloads are limited comes back inside LimitWrapper as the endpoint reports it;
		// this method adds no interpretation of its own.
		String raw = requestGame("game.checkLimit", params, "GET");
		Response<LimitWrapper> response = new Response<LimitWrapper>(LimitWrapper.class);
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
