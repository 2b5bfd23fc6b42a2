/*
 * Submits a user's 1-to-5 rating for a game by POST through the inherited requestGame and returns
 * the server's SubmitRatingResult. The rating is range-checked before any request, and a non-zero
 * reply code becomes an ApiException with the server's details.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.Response;
import com.calmevia.sdk.model.SubmitRatingResult;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏提交form相关操作。
 */
public class GameSubmitApi extends CalmeViaApi  {
    /**
     * Upper bound of the inclusive rating range checked by submitRating; MIN_RATING below is the
     * lower bound.
     */
    public static final int MAX_RATING = 5;
    public static final int MIN_RATING = 1;
	
	/**
	 * 提交对游戏的评价
	 * 
	 * @param uid
	 *            用户ID
	 * @param gameId
	 *            游戏ID
	 * @param rating
	 *            游戏评分。从1到5
	 * @return 返回值为{@link SubmitRatingResult}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public SubmitRatingResult submitRating(Integer uid, Integer gameId,
			Integer rating) {
		// Bounds are inclusive: 1 and 5 pass, while 0 or 6 throw IllegalArgumentException with no
		// request sent; a null rating fails earlier with NullPointerException on unboxing.
		if (rating < MIN_RATING || rating > MAX_RATING)
			throw new IllegalArgumentException("rating value mast between "
					+ MIN_RATING + " and " + MAX_RATING);
		RequestParams params = new RequestParams();
		params.put("uid", uid.intValue());
		params.put("gameId", gameId.intValue());
		params.put("rating", rating.intValue());
		String raw = requestGame("game.rating.submit", params, "POST");
		Response<SubmitRatingResult> response = new Response<SubmitRatingResult>(
				SubmitRatingResult.class);
		try {
			response.fromJson(new JSONObject(raw));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (response.getCode() == 0) {
			return response.getResult();
		} else {
			ApiException e = new ApiException(response.getCode(),response.getMessage(),response.getSolution());
			if(response.getSubErrors() != null){
				e.setSubErrors(response.getSubErrors().getErrors());
			}
			throw e;
		} 
	}

	public void submitComment(Integer gameId, String content) {
		throw new UnsupportedOperationException();
	}
}
