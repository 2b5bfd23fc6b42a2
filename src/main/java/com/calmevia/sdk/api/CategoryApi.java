/*
 * Fetches game categories and the games inside one category. Old method names and new ones go out
 * through requestGame as GETs. Every method parses the JSON reply into a Response of the matching
 * wrapper and returns its result when the code is 0; any other code is thrown as an ApiException
 * that carries the reply's sub-errors.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.CategoryWrapper;
import com.calmevia.sdk.model.GameWrapper;
import com.calmevia.sdk.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.SneakyThrows;

public class CategoryApi extends CalmeViaApi{
	/**
	 * Sends CATEGORY_GAME_LIST, which is the same method name as the ranking list, filtered by
	 * categoryId and ranking type. A null ranklistType throws NullPointerException at .value
	 * before any request is made.
	 */
	public GameWrapper getCategoryGameList(Integer categoryId, RANKING_TYPE ranklistType, Integer pageIndex, Integer count) {
		RequestParams params=new RequestParams();
		params.put("categoryId", categoryId);
		params.put("ranklistType", ranklistType.value);
		params.put("pageIndex", pageIndex);
		params.put("count", count);
		// The name is not in requestGame's list, so the fallback GAME_URL branch sends it.
		String rlt = requestGame(CATEGORY_GAME_LIST,params, HTTPMETHOD_GET);

		Response<GameWrapper> r = new Response<GameWrapper>(
				GameWrapper.class);
		try {
			r.fromJson(new JSONObject(rlt));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Zero is the only success code; every other value, including the code left after a
		// swallowed parse error, leads to the throw.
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
	
	/**
	 * Takes the same parameters as getCategoryGameList but sends "game.category", one of the names
	 * requestGame lists explicitly. The reply is parsed into the same GameWrapper type.
	 */
	public GameWrapper getNewCategoryGameList(Integer categoryId, RANKING_TYPE ranklistType, Integer pageIndex, Integer count) {
		RequestParams params=new RequestParams();
		params.put("categoryId", categoryId);
		params.put("ranklistType", ranklistType.value);
		params.put("pageIndex", pageIndex);
		params.put("count", count);
		String rlt = requestGame("game.category",params, HTTPMETHOD_GET);

		Response<GameWrapper> r = new Response<GameWrapper>(
				GameWrapper.class);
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

	@SneakyThrows
	public CategoryWrapper getCategoryList() {
		RequestParams params=new RequestParams();
		String rlt = requestGame(CATEGORY_LIST,params, HTTPMETHOD_GET);

		Response<CategoryWrapper> r = new Response<CategoryWrapper>(
				CategoryWrapper.class);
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

	@SneakyThrows
	public CategoryWrapper getNewCategoryList() {
		RequestParams params=new RequestParams();
		String rlt = requestGame("category.index",params, HTTPMETHOD_GET);

		Response<CategoryWrapper> r = new Response<CategoryWrapper>(
				CategoryWrapper.class);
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
