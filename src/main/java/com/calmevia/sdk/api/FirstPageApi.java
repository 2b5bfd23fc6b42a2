/*
 * Loads the store front page's pieces (recommended games, subjects, banners and categories), each
 * with its own GET through the inherited requestGame. Every method follows one path: build params,
 * fetch raw text, parse it into a Response typed for its wrapper, then return the result on code 0
 * or throw ApiException otherwise. Only the category call sends a parameter, the channel read from
 * the inherited sConfig. The calls are independent and keep no state here.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.BannerWrapper;
import com.calmevia.sdk.model.CategoryWrapper;
import com.calmevia.sdk.model.GameRecommendWrapper;
import com.calmevia.sdk.model.Response;
import com.calmevia.sdk.model.SubjectWrapper;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏商店首页各个模块相关操作。
 */
public class FirstPageApi extends CalmeViaApi {

	/**
	 * 获取九宫格，首页列表。
	 * @return	
	 * 		返回值为{@link GameRecommendWrapper}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public GameRecommendWrapper getRecommendGameList() {
		RequestParams params = new RequestParams();
		// No parameters are sent; the endpoint name alone selects the recommended list.
		String raw = requestGame("index.recommend", params, "GET");
		Response<GameRecommendWrapper> response = new Response<GameRecommendWrapper>(GameRecommendWrapper.class);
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
	 * 获取专题列表。
	 * @return	
	 * 		返回值为{@link SubjectWrapper}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public SubjectWrapper getRecommendSubjectList() {
		RequestParams params = new RequestParams();
		String raw = requestGame("index.subject", params, "GET");
		Response<SubjectWrapper> response = new Response<SubjectWrapper>(SubjectWrapper.class);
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
	 * 获取 banner 列表。
	 * @return	
	 * 		返回值为{@link BannerWrapper}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public BannerWrapper getRecommendBannerList() {
		RequestParams params = new RequestParams();
		String raw = requestGame("index.banner", params, "GET");
		Response<BannerWrapper> response = new Response<BannerWrapper>(BannerWrapper.class);
		// Unlike the two methods above, this catch takes any Exception, so runtime failures inside
		// fromJson are also printed rather than thrown, and control still reaches the code check.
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
	
	/**
	 * 根据频道查找分类。
	 * @return	
	 * 		返回值为{@link CategoryWrapper}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public CategoryWrapper getRecommendCategoryList() {
		RequestParams params = new RequestParams();
		// Categories are looked up by channel, so the value read from the inherited sConfig
		// decides which list comes back.
		params.put("channel", sConfig.channel);
		String raw = requestGame("index.category", params, "GET");
		Response<CategoryWrapper> response = new Response<CategoryWrapper>(CategoryWrapper.class);
		// Catches any Exception, as the banner call does, before the code check runs.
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
